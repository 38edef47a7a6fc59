/*
 * Carries two optional URLs, mapped to the serial keys ixsafen_api_url and auth_url.
 */
package com.ixsafen.api.client.token.sdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when either key is missing.
 */
@Serializable
data class InternalSDKTokenUrl constructor(
    @SerialName("ixsafen_api_url") val baseUrl: String? = null,
    @SerialName("auth_url") val authUrl: String? = null
) : java.io.Serializable
