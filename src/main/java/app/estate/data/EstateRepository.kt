/*
 * Sits between the UI and two data sources: a LitePal database holding viewed-estate records,
 * search words and a community/road table, and a remote service reached through
 * RetrofitManager.service. Local methods run synchronously on the caller's thread. Every network
 * method returns an RxJava Observable that subscribes on the io scheduler. Most of those chains
 * then switch to the main thread and pass the reply through EstateMessageChecker.INSTANCE, or
 * through parseEstateBean or parseEstateData, which use the one shared Gson to turn the raw
 * JsonElement into typed beans. Most remote paths start from a Category name in lower case, e.g.
 * NEW becomes "new".
 */
package app.estate.data

import app.network.ApiClient as RetrofitManager
import com.melnodex.melnodex.bean.Common.Category
import com.melnodex.melnodex.bean.Common.HouseType
import com.melnodex.melnodex.bean.Common.Tag
import com.melnodex.melnodex.bean.CommunityRoad
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.bean.EstateBean.Item
import com.melnodex.melnodex.bean.EstateBean.Item.Data
import com.melnodex.melnodex.bean.EstateMessage
import com.melnodex.melnodex.bean.EstateRecord
import com.melnodex.melnodex.bean.Word
import com.melnodex.melnodex.utils.AppUtils
import com.melnodex.melnodex.utils.UserDataUtil
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.litepal.LitePal
import java.io.File

/**
 * Repository for estate-related remote and local data operations.
 */
class EstateRepository {
    /**
     * Created on first use and then shared by every parse helper, so all replies go through one
     * Gson instance.
     */
    private val gson by lazy { Gson() }

    /**
     * Upserts by estateId. When a row with that id exists, only its accessTime is refreshed and
     * saved, and the passed record is not stored. Otherwise the passed record is inserted as is.
     * The elvis falls through only when findFirst returns null, because save() yields a non-null
     * Boolean.
     */
    fun saveEstateRecord(record: EstateRecord) {
        LitePal.where("estateId = ?", record.estateId).findFirst(EstateRecord::class.java)?.also {
            it.accessTime = System.currentTimeMillis()
        }?.save() ?: record.save()
    }

    fun deleteEstateRecord(record: EstateRecord) {
        LitePal.deleteAll(EstateRecord::class.java, "estateId = ?", record.estateId)
    }

    /**
     * Matches value anywhere in either column, e.g. "ab" becomes "%ab%" and hits "xaby" as a
     * community or a road. An empty value gives "%%" and returns every row.
     */
    fun searchCommunityRoads(value: String): ArrayList<CommunityRoad> {
        val list = arrayListOf<CommunityRoad>()
        LitePal.where("community like ? or road like ?", "%$value%", "%$value%").find(CommunityRoad::class.java).forEach { list.add(it) }
        return list
    }

    /**
     * Same upsert as saveEstateRecord, keyed on value. A repeated word gets a new accessTime and
     * moves to the top of getRecentWords instead of being stored twice. An empty value is ignored.
     */
    fun saveWord(value: String) {
        if (value.isNotEmpty()) LitePal.where("value = ?", value).findFirst(Word::class.java)?.also {
            it.accessTime = System.currentTimeMillis()
        }?.save() ?: Word(value, System.currentTimeMillis()).save()
    }

    /**
     * Exact match on road, returning community names in the order LitePal finds them. Duplicate
     * names are kept if the table holds them.
     */
    fun getCommunityNamesByRoad(road: String): ArrayList<String> {
        val list = arrayListOf<String>()
        LitePal.where("road = ?", road).find(CommunityRoad::class.java).forEach { list.add(it.community) }
        return list
    }

    /**
     * Like every message-returning call here, the reply is mapped through
     * EstateMessageChecker.INSTANCE after the switch to the main thread.
     */
    fun deleteEstate(category: Category, id: String): Observable<EstateMessage> = RetrofitManager.service.deleteEstate(category.name.lowercase(), id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(EstateMessageChecker.INSTANCE)

    /**
     * The parsed bean carries nextPageUrl, which has the form of the url parameter that
     * fetchEstateBeanByUrl takes.
     */
    fun <T : Data> fetchEstateBeanList(category: Category, clazz: Class<T>): Observable<EstateBean<T>> = RetrofitManager.service.getRecommendedEstates(category.name.lowercase())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map { parseEstateBean(it, clazz) }

    /**
     * The phone number is read from UserDataUtil when this method is called, not when the
     * Observable is subscribed.
     */
    fun <T : Data> fetchEstateBeanForUser(category: Category, clazz: Class<T>): Observable<EstateBean<T>> = RetrofitManager.service.getEstatesByPartner(category.name.lowercase(), UserDataUtil.phoneNumber)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map { parseEstateBean(it, clazz) }

    fun submitTags(category: Category, id: String, tags: ArrayList<Tag>): Observable<EstateMessage> {
        val params = JsonObject().apply {
            addProperty("user_agent", AppUtils.getMobileModel())
            // Tags travel as one comma-joined string of names, e.g. tags named A and B send "A,B".
            // An empty list sends an empty string.
            add("tags", JsonPrimitive(tags.joinToString(",") { it.name }))
        }
        return RetrofitManager.service.updateEstateTag(category.name.lowercase(), id, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(EstateMessageChecker.INSTANCE)
    }

    /**
     * Takes the category as a raw string rather than a Category. Only the reply's "data" member is
     * parsed into clazz.
     */
    fun <T : Data> fetchEstateData(category: String, clazz: Class<T>, id: String): Observable<T> = RetrofitManager.service.getEstate(category.lowercase(), id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map { parseEstateData(it, clazz) }

    /**
     * id and houseTypeId may be null and are passed unchanged to searchEstates.
     */
    fun <T : Data> fetchEstateBeanByParams(category: Category, id: String?, houseTypeId: String?, clazz: Class<T>): Observable<EstateBean<T>> = RetrofitManager.service.searchEstates(category.name.lowercase(), id, houseTypeId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map { parseEstateBean(it, clazz) }

    fun <T : Data> fetchEstateBeanByUrl(url: String, clazz: Class<T>): Observable<EstateBean<T>> = RetrofitManager.service.getPageByUrl(url)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map { parseEstateBean(it, clazz) }

    fun deleteHouseType(category: Category, id: String, houseTypeId: String): Observable<EstateMessage> = RetrofitManager.service.deleteHouseType(category.name.lowercase(),  houseTypeId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(EstateMessageChecker.INSTANCE)

    /**
     * Sends a single house type with camelCase keys, unlike the snake_case keys of
     * submitHouseTypes and the publish builders. type.id is both a body field and the path id.
     */
    fun submitHouseType(category: Category, id: String, type: HouseType): Observable<EstateMessage> {
        val params = JsonObject().apply {
            addProperty("typeId", type.id)
            addProperty("roomArea", type.area)
            addProperty("roomPrice", type.price)
            addProperty("numOfRooms", type.roomNumber)
            addProperty("numOfHalls", type.hallNumber)
            addProperty("numOfToilets", type.toiletNumber)
            addProperty("detail", type.detail)
            // Links the house type to its estate, since the path carries only the type id.
            addProperty("houseId", id)
            addProperty("userAgent", AppUtils.getMobileModel())
        }
        return RetrofitManager.service.updateHouseTypeById(category.name.lowercase(), type.id, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(EstateMessageChecker.INSTANCE)
    }

    /**
     * Sends all of an estate's house types in one request. Each HouseType is serialized by its own
     * toJsonObject into the house_type_list array, so an empty list sends an empty array.
     */
    fun submitHouseTypes(category: Category, id: String, houseTypes: ArrayList<HouseType>): Observable<EstateMessage> {
        val params = JsonObject().apply {
            addProperty("user_agent", AppUtils.getMobileModel())
            val array = JsonArray()
            houseTypes.forEach {
                println(it.toJsonObject())
                array.add(it.toJsonObject())
            }
            add("house_type_list", array)
        }
        return RetrofitManager.service.updateHouseTypeOfEstate(category.name.lowercase(), id, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(EstateMessageChecker.INSTANCE)
    }

    /**
     * Uploads one local file as a multipart form with two parts: the image bytes and a user_agent
     * text field. name is passed to the service call, not into the form.
     */
    fun uploadEstateImage(category: Category, id: String, name: String, path: String): Observable<EstateMessage> {
        val builder = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            val file = File(path)
            // The part's filename is the last path segment, e.g. "/x/y/a.jpg" sends "a.jpg".
            addPart(MultipartBody.Part.createFormData("image", file.name, RequestBody.create(MediaType.parse("image/*"), file)))
            // A null filename makes this a plain form field rather than a file part, and the null
            // media type leaves the part without a Content-Type.
            addPart(MultipartBody.Part.createFormData("user_agent", null, RequestBody.create(null, AppUtils.getMobileModel())))
        }
        return RetrofitManager.service.updateEstateImage(category.name.lowercase(), id, name, builder.build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(EstateMessageChecker.INSTANCE)
    }

    /**
     * Always targets the NEW category. A null or empty estateId creates a new estate, and any
     * other value updates that estate. Both branches send the same body from buildCreateParams.
     */
    fun publishEstate(estateId: String?, community: String, road: String, building: String, addressDetail: String, floor: String, floorList: String, alias: String, state: String, start: String, price: Double, detail: String): Observable<EstateMessage> {
        val category = Category.NEW.name.lowercase()
        return when {
            estateId.isNullOrEmpty() -> RetrofitManager.service.createEstate(category, buildCreateParams(community, road, building, addressDetail, floor, floorList, alias, state, start, price, detail))
            else -> RetrofitManager.service.updateEstate(category, estateId, buildCreateParams(community, road, building, addressDetail, floor, floorList, alias, state, start, price, detail))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(EstateMessageChecker.INSTANCE)
    }

    /**
     * Same create-or-update switch as publishEstate, but for the given category and with the room
     * body from buildRoomParams.
     */
    fun publishRoomInfo(estateId: String?, category: Category, community: String, road: String, building: String, floor: String, room: String, detail: String): Observable<EstateMessage> {
        val name = category.name.lowercase()
        return when {
            estateId.isNullOrEmpty() -> RetrofitManager.service.createEstate(name, buildRoomParams(community, road, building, floor, room, detail))
            else -> RetrofitManager.service.updateEstate(name, estateId, buildRoomParams(community, road, building, floor, room, detail))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(EstateMessageChecker.INSTANCE)
    }

    /**
     * Builds the snake_case body for publishEstate. The floor and detail arguments arrive here as
     * floorTotal and elseInfo.
     */
    private fun buildCreateParams(community: String, road: String, building: String, addressDetail: String, floorTotal: String, floorList: String, alias: String, state: String, start: String, price: Double, elseInfo: String): JsonObject = JsonObject().apply {
        addProperty("user_agent", AppUtils.getMobileModel())
        addProperty("community_name", community)
        addProperty("road_name", road)
        addProperty("building_name", building)
        addProperty("floor_total", floorTotal)
        addProperty("floor_list", floorList)
        addProperty("alias", alias)
        addProperty("address_detail", addressDetail)
        addProperty("state", state)
        addProperty("start", start)
        // price is the only numeric property, so it is written as a JSON number while the others
        // are strings.
        addProperty("price", price)
        addProperty("else_info", elseInfo)
    }

    private fun buildRoomParams(community: String, road: String, building: String, floor: String, room: String, elseInfo: String): JsonObject = JsonObject().apply {
        addProperty("user_agent", AppUtils.getMobileModel())
        addProperty("community_name", community)
        addProperty("road_name", road)
        addProperty("building_name", building)
        // Joined with no separator, in road, community, building, room order, e.g. "R", "C", "B",
        // "101" gives "RCB101".
        addProperty("address_detail", road + community + building + room)
        addProperty("floor", floor)
        addProperty("room", room)
        addProperty("else_info", elseInfo)
    }

    private fun <T : Data> parseEstateData(element: JsonElement, clazz: Class<T>): T = gson.fromJson(element.asJsonObject["data"], clazz)

    /**
     * Turns a paged reply into an EstateBean. count and nextPageUrl are read as required
     * primitives. Every itemList entry becomes an Item holding its type string and its data parsed
     * into clazz.
     */
    private fun <T : Data> parseEstateBean(element: JsonElement, clazz: Class<T>): EstateBean<T> {
        val obj = element.asJsonObject
        val count = obj["count"].asInt
        // Must be present and a JSON string. Only itemList gets the null handling below.
        val nextPageUrl = obj["nextPageUrl"].asString
        val arr = obj["itemList"]
        val list = arrayListOf<Item<T>>()
        // A null item list is treated as an empty page
        (if (arr is JsonNull) JsonArray() else arr.asJsonArray).forEach { item ->
            item.asJsonObject.also {
                val type = it["type"].asString
                // Every entry's data is parsed with the same clazz, whatever its type string says.
                val data = gson.fromJson<T>(it["data"], clazz)
                list.add(Item(type, data))
            }
        }
        return EstateBean(count, list, nextPageUrl)
    }

    /**
     * Clears the whole table before saving the new rows, so an empty list leaves the table empty.
     */
    fun replaceCommunityRoads(itemList: ArrayList<CommunityRoad>) {
        LitePal.deleteAll(CommunityRoad::class.java)
        itemList.forEach { item: CommunityRoad -> item.save() }
    }

    /**
     * Pages of 10 records, most recently accessed first. Page 0 is rows 1 to 10, and page 2 skips
     * 20 rows and returns rows 21 to 30. A page past the end is empty.
     */
    fun loadRecordsPage(page: Int): ArrayList<EstateRecord> = arrayListOf<EstateRecord>().apply {
        LitePal.offset(page * 10).limit(10).order("accessTime desc").find(EstateRecord::class.java).also { addAll(it) }
    }

    /**
     * Reads the same itemList layout as parseEstateBean but requires a non-null array. Each
     * entry's community and road strings become one CommunityRoad, passed in that order.
     */
    private fun parseCommunityRoads(element: JsonElement) = element.asJsonObject.let { jsonObject ->
        arrayListOf<CommunityRoad>().apply {
            jsonObject["itemList"].asJsonArray.forEach {
                val item = it.asJsonObject
                val roadName = item["community"].asString
                val address = item["road"].asString
                add(CommunityRoad(roadName, address))
            }
        }
    }

    fun clearEstateRecords() {
        LitePal.deleteAll(EstateRecord::class.java)
    }

    /**
     * Returns the number of rows LitePal deleted.
     */
    fun deleteAllWords(): Int = LitePal.deleteAll(Word::class.java)

    /**
     * Unlike the other network calls, this chain has no observeOn step, so the mapping and
     * delivery are not moved to the main thread. Unsubscription also runs on io.
     */
    fun fetchCommunityRoads(): Observable<ArrayList<CommunityRoad>> = RetrofitManager.service.getCommunityRoad()
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .map { parseCommunityRoads(it) }

    fun getDistinctRoads() = arrayListOf<String>().apply {
        // distinctBy keeps the first row seen for each road, so each road appears once, in load
        // order.
        LitePal.findAll(CommunityRoad::class.java).distinctBy { it.road }.forEach { add(it.road) }
    }

    fun getRecentWords() = arrayListOf<String>().apply {
        // Up to 15 words, newest accessTime first, an order that saveWord keeps current.
        LitePal.limit(15).order("accessTime desc").find(Word::class.java).forEach { add(it.value) }
    }
}
