/*
 * Holds error code, message and non-null Data with partAId, name, WeChat id and phone number.
 */
package com.melnodex.melnodex.bean

import java.io.Serializable

data class PartABean(
    val errorCode: Int,
    val message: String,
    val data: Data

) : Serializable {

    data class Data(
        val partAId: String,
        val name: String,
        val weChatId: String,
        val phoneNumber: String
    ) : Serializable
}
