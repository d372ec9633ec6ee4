/*
 * Callbacks for a download; JsResponseBody calls onStartDownload and onProgress.
 */
package com.melnodex.melnodex.utils

@Deprecated("暂未使用")
interface JsDownloadListener {
    fun onStartDownload(length: Long) //开始下载

    /**
     * @param progress 下载进度
     */
    fun onProgress(progress: Int)

    fun onFail(errorMessage: String)

    fun onFinish()
}
