/*
 * Downloads a remote file through Retrofit and RxJava2 and copies its bytes into a local File,
 * reporting the result to a JsDownloadListener. The constructor builds an OkHttp client that
 * carries a JsDownloadInterceptor holding the same listener, then builds a Retrofit instance on
 * top of it. startDownload builds the streaming request chain and writes the file as the stream
 * passes through. Nothing is fetched until the returned Observable is subscribed.
 */
package com.melnodex.melnodex.utils

import com.melnodex.melnodex.MelnoDexApplication
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

@Deprecated("暂未使用")
class DownloadUtil(val downloadUrl: String, val listener: JsDownloadListener)
{
    companion object
    {
        // Seconds; only the connect timeout is set, so reads and writes keep OkHttp's defaults.
        const val DEFAULT_TIMEOUT = 15L
    }

    private var retrofit: Retrofit? = null

    init
    {
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(JsDownloadInterceptor(listener))
            .retryOnConnectionFailure(true)
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .build()

        // Retrofit needs a base URL even though download takes its URL through @Url; a relative
        // downloadUrl resolves against this path.
        retrofit = Retrofit.Builder()
            .baseUrl("http://${MelnoDexApplication.serverHost}:18081/api/")
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun startDownload(file: File): Observable<InputStream>?
    {
        // The request runs on io and writeFile runs on computation. The InputStream that reaches
        // main-thread subscribers has already been read to the end and closed by writeFile.
        return retrofit?.create(DownloadService::class.java)
            ?.download(downloadUrl)
            ?.subscribeOn(Schedulers.io())
            ?.unsubscribeOn(Schedulers.io())
            ?.map { responseBody -> responseBody.byteStream() }
            ?.observeOn(Schedulers.computation())
            ?.doOnNext { inputStream -> writeFile(inputStream, file) }
            ?.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Any existing file is deleted first. FileNotFoundException is caught before IOException
     * because it is a subclass, and the listener is called on the computation thread.
     */
    private fun writeFile(inputStream: InputStream, file: File)
    {
        if (file.exists())
        {
            file.delete()
        }
        try
        {
            val fileOutputStream = FileOutputStream(file)
            var ch: Int
            // Buffer of 262144 bytes (256 KiB); each read copies at most that many.
            val byteArray = ByteArray(1024 * 256)
            do
            {
                ch = inputStream.read(byteArray)
                if (ch == -1)
                {
                    break
                }
                fileOutputStream.write(byteArray, 0, ch)
            } while (true)
            inputStream.close()
            fileOutputStream.flush()
            fileOutputStream.close()
            listener.onFinish()
        }
        catch (e: FileNotFoundException)
        {
            listener.onFail("没有找到对应文件")
        }
        catch (e: IOException)
        {
            listener.onFail("写入文件失败")
        }
    }

    interface DownloadService
    {
        // @Streaming hands the body over without loading it all into memory, which keeps large
        // downloads from exhausting memory.
        @Streaming
        @GET
        fun download(@Url downloadUrl: String): Observable<ResponseBody>
    }
}
