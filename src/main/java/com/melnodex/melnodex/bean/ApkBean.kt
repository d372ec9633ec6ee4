/*
 * Models a server reply about an app release, with optional release details.
 */
package com.melnodex.melnodex.bean

import com.melnodex.melnodex.MelnoDexApplication
import java.io.Serializable

data class ApkBean(val errorCode: Int, val message: String, val data: Data?) : Serializable {

    data class Data(val versionCode: Int, val versionName: String, val url: String, val issueDate: String, val issueComment: String = "") : Serializable {

        /**
         * Rebuilt on each read from the current serverHost, fixed port 18081 and url.
         */
        val downloadUrl: String
            get() = "http://${MelnoDexApplication.serverHost}:18081/api/$url"
    }
}
