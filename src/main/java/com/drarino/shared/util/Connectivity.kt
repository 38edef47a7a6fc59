/*
 * Gives injected callers a yes-or-no check on the current default network, read fresh from
 * ConnectivityManager on each call.
 */
package com.drarino.shared.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * Tells whether the device's active network runs over Wi-Fi, a cellular link or Ethernet.
 */
class Connectivity @Inject constructor(@ApplicationContext private val context: Context) {

    fun hasNetworkAccess(): Boolean {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        // With no default network, activeNetwork is null and no capabilities come back, so the
        // answer is false.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        // Only the transport is checked, not whether the network actually reaches the internet.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }
}
