package com.melnodex.melnodex.bean

import java.io.Serializable
import org.litepal.crud.LitePalSupport

/**
 * Persisted through LitePal as well as being Serializable; accessTime records when the estate was
 * visited.
 */
data class EstateRecord(
    var estateId: String, // 房源id
    var category: String, // 房源类型
    var community: String, // 小区
    var road: String, // 路段
    var houseType: String, // 户型
    var area: String, // 面积
    var price: String, // 价格
    var cover: String, // 房源封面
    var accessTime: Long // 访问房源时间
) : LitePalSupport(), Serializable
