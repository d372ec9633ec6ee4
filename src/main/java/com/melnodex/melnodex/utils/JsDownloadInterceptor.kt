/*
 * Wraps every non-null response body in JsResponseBody, so the listener sees progress while the
 * caller reads the body later; status and headers pass through unchanged.
 */
package com.melnodex.melnodex.utils

import okhttp3.Interceptor
import okhttp3.Response

@Deprecated("暂未使用")
class JsDownloadInterceptor(private val downloadListener: JsDownloadListener)
    : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var originalResponse = chain.proceed(chain.request())
        val responseBody = originalResponse.body()
        if (responseBody != null) {
            // Building the wrapper already calls onStartDownload, before any byte is read.
            originalResponse = originalResponse.newBuilder().body(JsResponseBody(responseBody, downloadListener)).build()
        }
        return originalResponse
    }
}
