/*
 * Passes an OkHttp response body through and reports download progress to a listener. Construction
 * reports the content length, which OkHttp gives as -1 when it is unknown. Reads go through one
 * cached buffered source over a counting ForwardingSource, so each chunk read raises the running
 * total passed to onProgress.
 */
package com.melnodex.melnodex.utils

import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

@Deprecated("暂未使用")
class JsResponseBody(private val responseBody: ResponseBody,
                     val downloadListener: JsDownloadListener) : ResponseBody() {


    /**
     * Cached so that repeated source() calls share one stream and one running total.
     */
    private var bufferedSource: BufferedSource? = null

    //当获取到缓冲区的数据的时候 会触发ForwardingSource的回调 这里就可以监听下载的进度
    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()))
        }
        return bufferedSource!!
    }

    private fun source(input: Source): Source {
        return object : ForwardingSource(input) {
            //已经获取到的文件大小
            var totalBytesRead = 0L
            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = delegate().read(sink, byteCount)
                // A result of -1 marks end of stream and is not counted.
                if (bytesRead != -1L) {
                    totalBytesRead += bytesRead
                    // Reports cumulative bytes, not a percentage: reads of 100 then 50 bytes
                    // report 100, then 150.
                    downloadListener.onProgress(totalBytesRead.toInt())
                }
                return bytesRead
            }

        }
    }

    init {
        downloadListener.onStartDownload(responseBody.contentLength())
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }
}
