/*
 * Defines the shared value types for housing listings: a location, a house layout with price and
 * area, tags, image and cover references, and listing categories. The data classes extend
 * LitePalSupport so they can be stored with LitePal, and all of them are Serializable. Image and
 * cover addresses are built from MelnoDexApplication.serverHost each time they are read, so they
 * follow that host's current value.
 */
package com.melnodex.melnodex.bean

import com.google.gson.JsonObject
import com.melnodex.melnodex.MelnoDexApplication
import java.io.Serializable
import org.litepal.crud.LitePalSupport

class Common{
    /**
     * 内置的标签列表
     */
    companion object {
        /**
         * Built once on first access; each tag's id is its position as a string, so the first tag
         * gets "0" and the last of the 17 gets "16".
         */
        val tagList: ArrayList<Tag> by lazy {
            val list = ArrayList<Tag>()
            list.addAll(
                listOf(
                    "电梯", "有车位", "出行方便", "近地铁", "公交站", "学校附近", "低楼层",
                    "中高楼层", "高楼层", "普通装修", "高档装修", "家电齐全", "独立厨卫",
                    "拎包入住", "市中心", "靠近市中心", "高绿化"
                ).mapIndexed { index, s ->
                    Tag(index.toString(), s)
                }
            )
            list
        }
    }

    /**
     * 自定义位置
     */
    data class Location(
        val country: String = "中国",
        val city: String = "",
        val district: String = "",
        val road: String,
        val community: String,
        val building: String = "",
        val floor: String = "",
        val room: String = "",
        val detail: String = "无"
    ) : LitePalSupport(),Serializable{
        /**
         * Leaves out community, building, floor and room, while simpleString gives only road and
         * community.
         */
        override fun toString(): String {
            return "$country $city $district $road"
        }
        val simpleString : String
            get() = "$road $community"

    }

    data class   HouseType(
        val id: String,
        val area: Double,//面积
        val price: Double,
        val roomNumber: Int,
        val hallNumber: Int,
        val toiletNumber: Int,
        val detail:String?=""
    ):LitePalSupport(),Serializable{
        /**
         * For example, roomNumber 3, hallNumber 2 and toiletNumber 1 give "3室2厅1卫".
         */
        val type: String
            get() = "${roomNumber}室${hallNumber}厅${toiletNumber}卫"

        /**
         * Rounds to one decimal in the default locale, so an area of 89.04 gives "89.0".
         */
        val formattedArea :String
        get() = "%.1f".format(area)
        val formattedPrice : String
                get() = "%.1f".format(price)

        /**
         * The id is not written, and the keys use snake_case rather than the property names.
         */
        fun toJsonObject(): JsonObject {
            val json = JsonObject()
            json.addProperty("area", area)
            json.addProperty("price", price)
            json.addProperty("room_number", roomNumber)
            json.addProperty("hall_number", hallNumber)
            json.addProperty("toilet_number", toiletNumber)
            json.addProperty("detail", detail)
            return json
        }
    }

    /**
     * 标签
     */
    data class Tag(
        val id: String?,
        val name: String
    ) : LitePalSupport(),Serializable {
        /**
         * Two tags with the same name count as equal even when their ids differ, and hashCode
         * below keeps that rule for hash sets.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Tag){
                return name == other.name
            }
            return false
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }
    }
    data class ImageUrl(
        val id: String?,
        val url: String?) : LitePalSupport(),Serializable {
        /**
         * When absolute is false the stored url is treated as a path on the app's server; a null
         * url becomes the text null.
         */
        fun getImageUrl(absolute:Boolean) : String?{
            return if (absolute){
                url
            }else
                "http://${MelnoDexApplication.serverHost}:18081/$url"
        }

    }
    data class Cover(
        val id: String?,
        private val url: String?
    ) : LitePalSupport(), Serializable {
        /**
         * Always puts the server host and port 18081 in front of the stored path.
         */
        val imageUrl : String
        get() = "http://${MelnoDexApplication.serverHost}:18081/$url"
    }
    /**
     * The value is the Chinese label shown for each category.
     */
    enum class Category(val value: String):
        Serializable{
        NEW("新房"),RENT("租房"),SECOND("二手房"), HOME("首页"), DISCOVER("发现");
    }
}
