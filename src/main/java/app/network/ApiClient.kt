/*
 * Builds the app's Retrofit API client and renews its login tokens. createService puts together an
 * OkHttp client with four interceptors, a disk cache and timeouts, then adds a Gson-based
 * converter and an RxJava2 call adapter. The lazy service is that client for ApiService, with its
 * base URL built from MelnoDexApplication.serverHost. refreshToken works apart from Retrofit: it
 * sends a blocking POST with the stored refresh token and writes any tokens it gets back into
 * UserDataUtil, which holds the token state shared across the app.
 */
package app.network

import android.annotation.SuppressLint
import app.api.ApiService
import com.melnodex.melnodex.MelnoDexApplication
import com.melnodex.melnodex.bean.UserMessage
import com.melnodex.melnodex.utils.AppUtils
import com.melnodex.melnodex.utils.LogUtil
import com.melnodex.melnodex.utils.UserDataUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object ApiClient {
    /**
     * The value is built once, on first access, under a lock, so concurrent first callers share
     * one instance. serverHost is read only at that moment, so later changes to it do not reach
     * this service.
     */
    val service by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createService(ApiService::class.java, "http://${MelnoDexApplication.serverHost}:18081/api/")
    }

    /**
     * Each call builds a new OkHttp client, but every client uses the same cache directory.
     */
    fun <T> createService(clazz: Class<T>, baseUrl: String): T {
        val retrofitBuilder = Retrofit.Builder()
                .baseUrl(baseUrl)

        val loggingInterceptor = HttpLoggingInterceptor()
        // BASIC logs the request line and the response status, time and size, without headers or
        // bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

        val context = MelnoDexApplication.context

        val cacheDirectory = File(context.cacheDir, "cache")
        // The cache holds at most 50 × 1024 × 1024 = 52,428,800 bytes.
        val cache = Cache(cacheDirectory, 50L * 1024 * 1024)

        // Application interceptors handle a request in the order they are added, so the logger
        // sees the request after the other three have changed it.
        val builder = OkHttpClient.Builder()
                .addInterceptor(BaseUrlInterceptor.INSTANCE)
                .addInterceptor(TokenInterceptor.INSTANCE)
                .addInterceptor(CacheInterceptor.INSTANCE)
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
        val okHttpClient = builder.build()

        retrofitBuilder.client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

        val factory = JsonConverterFactory(Gson())
        val retrofit = retrofitBuilder.addConverterFactory(factory)
                .build()

        return retrofit.create(clazz)
    }


    /**
     * Runs synchronously on the calling thread, so it must not be called from the main thread.
     */
    @SuppressLint("CheckResult")
    fun refreshToken() {
        val requestRefreshToken = Request.Builder()
                .url("http://${MelnoDexApplication.serverHost}:18081/api/user/refresh_token")
                .addHeader("refreshToken", UserDataUtil.refreshToken)

        // The JSON body is {"user_agent": <device model>}.
        val params = JsonObject()
        params.addProperty("user_agent", AppUtils.getMobileModel())
        val jsonParams = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),jsonParams)
        val requestMessage = requestRefreshToken.method("POST",body).build()

        // A plain OkHttpClient is used here, so none of the interceptors or the cache from
        // createService apply to this call.
        val response = OkHttpClient().newCall(requestMessage).execute()
        val responseBody = response.body()
        var refreshed = false
        if (responseBody != null) {
            val gson = Gson()
            // If the parse yields null, or its data is null, the stored tokens and expiry flags
            // stay as they were.
            val converter = JsonResponseBodyConverter(gson, gson.getAdapter(UserMessage::class.java))
                    .convert(responseBody)
            LogUtil.d("token","refreshing token")
            converter?.data?.let {
                refreshed = it.accessToken != null
                // Each token is replaced only when the response carries a non-null value;
                // otherwise the stored one is kept.
                UserDataUtil.token = it.accessToken?: UserDataUtil.token
                UserDataUtil.refreshToken = it.refreshToken?: UserDataUtil.refreshToken
            }
            LogUtil.d("token","token refreshed")

        }
        // The flags clear only when the refresh brought a new access token.
        if (refreshed) {
            UserDataUtil.tokenExpired = false
            UserDataUtil.refreshTokenExpired = false
        }
    }
}
