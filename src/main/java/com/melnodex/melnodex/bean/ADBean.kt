/*
 * Models a paged list of items, each with a type label and optional data; Data extends
 * LitePalSupport so it can be saved through LitePal, and each nested class is Serializable so the
 * tree serializes as one.
 */
package com.melnodex.melnodex.bean

import java.io.Serializable

import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport

data class ADBean(
    val count: Int,
    val itemList: ArrayList<Item>,
    val nextPageUrl: String?
) : Serializable {
    data class Item(
        val type: String = "广告",
        var data: Data?
    ) : Serializable {
        data class Data(
            @Column(unique = true)
            val id: String,
            val title: String,
            val category: Common.Category,
            val detail: String?,
            val provider: Provider?,
            val issueDate: String,
            val cover: Common.Cover?,
            val tagList: ArrayList<Common.Tag>?,
            val imgList: ArrayList<Common.ImageUrl>?
        ) :LitePalSupport() ,Serializable

        data class Provider(
            val id: String,
            val name: String,
            val phoneNumber: String,
            val desc: String,
            val relativeLink: String
        ) : Serializable
    }

}
