/*
 * Carries an applicant id and client UUID, serialized under the names "app" and "client_uuid".
 */
package com.ixsafen.api.client.token.sdk.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Also implements java.io.Serializable, so instances can pass through Java object serialization
 * too.
 */
@Serializable
data class InternalSDKTokenPayloadField(
    @SerialName("app") val applicantId: String,
    @SerialName("client_uuid") val clientUuid: String,
) : java.io.Serializable
