/*
 * Response wrapper that carries an error code, a message and an optional token pair.
 */
package com.melnodex.melnodex.bean

import java.io.Serializable

/**
 * 用户消息类
 */
data class UserMessage(
    val errorCode: Int, val message: String, val data: Data?
) : Serializable {
    /**
     * Both tokens default to empty strings.
     */
    data class Data(
        val accessToken: String? = "", val refreshToken: String? = ""
    ) : Serializable
}
