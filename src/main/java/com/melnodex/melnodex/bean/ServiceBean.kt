/*
 * Groups a count with a list of Items, each tying a Category to a title, description, icon and
 * color; count is a separate field, not derived from itemList.
 */
package com.melnodex.melnodex.bean

import java.io.Serializable

/**
 * 基本功能列表
 */
data class ServiceBean(
    val count: Int,
    val itemList: List<Item>
) {
    /**
     * 服务列表中单个 item 的 model
     */
    data class Item(
        val category: Category,
        val title: String,
        val desc: String,
        val icon: Int,
        val color: Int
    ) : Serializable

    /**
     * 服务类型(房源类型或房源状态)
     */
    enum class Category(val value: String) : Serializable {
        /**
         * Each constant keeps its label text in value.
         */
        VIP_PARTNER("合作方"),
        VIP_RENT("出租"),
        VIP_SALE("卖房"),
        RECORD_NEW("新房"),
        RECORD_RENT("租房"),
        RECORD_SECOND("二手房"),
        WAITING("稍等")
    }
}
