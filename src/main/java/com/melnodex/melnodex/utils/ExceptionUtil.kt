/*
 * Turns a Throwable from a request into a RequestException holding a numeric code and a message.
 * Network failures give 501, parse and argument errors 502, a refresh-token failure 503 with an
 * empty message, and anything else 504.
 */
package com.melnodex.melnodex.utils

import com.google.gson.JsonParseException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

import org.json.JSONException

object ExceptionUtil
{
    data class RequestException(val errorCode: Int,
                                val errorMsg: String
    )

    const val NETWORK_ERROR = 501
    const val SERVER_ERROR = 502
    const val LOCAL_ERROR = 503
    const val UNKNOWN_ERROR = 504

    // The first matching type wins. For example, NumberFormatException, being an
    // IllegalArgumentException, yields 502 with "参数错误".
    fun parseException(e: Throwable): RequestException
    {
        return when (e)
        {
            is SocketTimeoutException, is ConnectException, is UnknownHostException ->
                RequestException(NETWORK_ERROR, "网络连接异常")
            is JsonParseException, is JSONException, is ParseException ->
                RequestException(SERVER_ERROR, "数据解析异常")
            is IllegalArgumentException -> RequestException(SERVER_ERROR, "参数错误")
            is UserExceptionUtil.RefreshTokenInvalidException -> RequestException(LOCAL_ERROR, "")
            else -> RequestException(UNKNOWN_ERROR, "未知错误")
        }
    }
}
