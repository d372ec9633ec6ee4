/*
 * Holds error code, message and nullable Data; Data's id defaults to empty, category to null.
 */
package com.melnodex.melnodex.bean

import java.io.Serializable

data class EstateMessage(
    val errorCode: Int,
    val message: String,
    val data: Data?
) : Serializable {

    data class Data(
        val id: String? = "",
        val category: Common.Category? = null

    ) : Serializable
}
