/*
 * Pairs a community name with its road as a mutable record that LitePal can store and that is
 * Serializable.
 */
package com.melnodex.melnodex.bean

import java.io.Serializable
import org.litepal.crud.LitePalSupport

data class CommunityRoad(var community: String, var road: String) : LitePalSupport(),
    Serializable
