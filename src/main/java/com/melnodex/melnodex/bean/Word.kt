/*
 * A word value with its access time, stored by LitePal and Serializable.
 */
package com.melnodex.melnodex.bean

import org.litepal.crud.LitePalSupport
import java.io.Serializable

data class Word(var value: String, var accessTime: Long) : LitePalSupport(), Serializable{
}
