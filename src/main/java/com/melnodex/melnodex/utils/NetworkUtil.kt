/*
 * Checks the connectivity service's active network. With no active network the safe call yields
 * null, and null == true is false, so the result is false.
 */
package com.melnodex.melnodex.utils

import android.content.Context
import android.net.ConnectivityManager

class NetworkUtil {
    companion object {
        /**
         * True when the device has a connected network.
         */
        fun isNetworkAvailable(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return manager.activeNetworkInfo?.isConnected == true
        }
    }
}
