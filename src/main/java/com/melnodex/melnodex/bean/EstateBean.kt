/*
 * Models one page of property listings: a total count, an optional list of items and the URL of
 * the next page. Each item wraps a payload whose type extends Data, which LitePal can store in
 * SQLite keyed by the unique eId. NewData and OtherData pass their own fields up through the Data
 * constructor, so the e-prefixed fields mirror theirs. The only logic is choosing a category,
 * formatting the price and building strings.
 */
package com.melnodex.melnodex.bean

import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport
import java.io.Serializable

/**
 * T is bounded by Item.Data, so every item payload is a storable listing; itemList is nullable and
 * mutable, so readers must handle a page without a list.
 */
data class EstateBean<T: EstateBean.Item.Data>(

    val count: Int,
    var itemList: ArrayList<Item<T>>?,
    val nextPageUrl: String?
) {
    data class Item<T>(
        val type: String = "房源",
        var data: T?
    ) : Serializable {

        /**
         * The unique column on eId lets the SQLite cache hold at most one row per listing id.
         */
        open class Data(
            @Column(unique = true)
            val eId: String, //数据唯一id,用于SQLite缓存
            val eCategory: Common.Category, //对应category
            val eLocation: Common.Location,
            val eProvider: UserBean.Provider,
            val eCover: Common.Cover?,
            val eTagList: ArrayList<Common.Tag>?,
            val eImgList: ArrayList<Common.ImageUrl>?,
            val eElseInfo: String?
        ) : LitePalSupport(), Serializable

        /**
         * The category string is kept as given, but eCategory is always NEW, whatever that string
         * holds.
         */
        data class NewData(
            val id: String,
            val category: String,
            val location: Common.Location,
            val provider: UserBean.Provider,
            val cover: Common.Cover?,
            val tagList: ArrayList<Common.Tag>?,
            val imgList: ArrayList<Common.ImageUrl>?,
            val alias: String?, //别名
            val state: String, //状态
            val start: String, //开盘时间
            val price: Double,
            val floor: Int,
            val floorList: String,
            val houseTypeList: ArrayList<Common.HouseType>?,
            val elseInfo: String
        ) : Data(id, Common.Category.NEW, location, provider, cover, tagList, imgList, elseInfo) {

            /**
             * state is stored as a plain String, so it matches these entries only through value.
             */
            enum class STATE (val value: String): Serializable {
                ON_SALE("在售"),
                PRE_SALE("预售")
            }

            fun getCategory() : Common.Category {
                return Common.Category.NEW
            }

            /**
             * Rounds to two decimals in the default locale, e.g. price 1234.5 gives "1234.50".
             */
            fun getFormattedPrice() : String {
                return String.format("%.2f", price)
            }

            override fun toString(): String {
                return "NewData(id=$id, category=$category, location=$location, provider=$provider, cover=$cover, " +
                        "tagList=$tagList, imgList=$imgList, alias=$alias, state=$state, start=$start, price=$price, " +
                        "floor=$floor, floorList=$floorList, houseTypeList=$houseTypeList, elseInfo=$elseInfo)"
            }
        }

        /**
         * Only a category equal to SECOND.value maps to SECOND; any other string, including an
         * unknown one, becomes RENT.
         */
        data class OtherData(
            val id: String,
            val category: String,
            val location: Common.Location,
            val provider: UserBean.Provider,
            val cover: Common.Cover?,
            val tagList: ArrayList<Common.Tag>?,
            val imgList: ArrayList<Common.ImageUrl>?,
            val houseType: Common.HouseType?,
            val elseInfo: String
        ) : Data(id,
            if (category == Common.Category.SECOND.value) Common.Category.SECOND else Common.Category.RENT,
            location, provider, cover, tagList, imgList, elseInfo) {

            /**
             * Repeats the constructor's mapping, so the result always agrees with eCategory.
             */
            fun getCategory() : Common.Category {
                return if (category == Common.Category.SECOND.value) Common.Category.SECOND else Common.Category.RENT
            }

            override fun toString(): String {
                return "OtherData(id=$id, category=$category, location=$location, provider=$provider, " +
                        "cover=$cover, tagList=$tagList, imgList=$imgList, houseType=$houseType, elseInfo=$elseInfo)"
            }
        }

        override fun toString(): String {
            return "Item(type=$type, data=$data)"
        }
    }

    /**
     * Nests each Item's string, which nests its payload's string.
     */
    override fun toString(): String {
        return "EstateBean(count=$count, itemList=$itemList, nextPageUrl=$nextPageUrl)"
    }
}
