/*
 * Wraps a tag list with an error code and message, all Serializable.
 */
package com.melnodex.melnodex.bean

import java.io.Serializable

data class ADTag(
    val errorCode: Int,
    val message: String,
    val itemList: ArrayList<Common.Tag>
) : Serializable
