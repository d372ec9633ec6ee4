/*
 * Presenter for the estate edit screen. Each load method fetches the same estate record by
 * category name and id, typed as NewData for NEW and as OtherData otherwise, and routes it to the
 * consumer for one section: the whole item, house types, images or tags. Write methods submit
 * house types or a whole estate, with success handlers that receive this presenter.
 * HouseTypeErrorHandler, for one, reports failures back through handleError, and showError then
 * picks which toast to show.
 */
package app.data

import android.annotation.SuppressLint
import app.estate.data.EstateRepository
import app.estate.view.CategoryContract
import app.estate.view.CategoryView
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.bean.EstateMessage
import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil
import java.util.ArrayList
import ui.listener.Holder

class EstateEditPresenter : Holder<CategoryView>(), CategoryContract {

    /**
     * Built lazily and shared by every load and submit call of this presenter.
     */
    val mRepository: EstateRepository by lazy {
        EstateRepository()
    }

    @SuppressLint("CheckResult")
    fun loadItem(category: Common.Category, id: String) {
        // The type picks the parse target: NewData for NEW, OtherData for every other category.
        val type = when (category) {
            Common.Category.NEW -> EstateBean.Item.NewData::class.java
            else -> EstateBean.Item.OtherData::class.java
        }

        // The category's enum name is sent as the lookup key along with the id.
        mRepository.fetchEstateData(category.name, type, id)
            .subscribe(
                EstateCategoryConsumer(this, category),
                HouseInfoErrorHandler(this)
            )
    }

    /**
     * Same fetch as loadItem, but the result goes to HouseTypeConsumer. A failure reaches
     * handleError through HouseTypeErrorHandler with that handler's fixed fallback text.
     */
    @SuppressLint("CheckResult")
    fun loadHouseTypes(category: Common.Category, id: String) {
        val type = when (category) {
            Common.Category.NEW -> EstateBean.Item.NewData::class.java
            else -> EstateBean.Item.OtherData::class.java
        }
        mRepository.fetchEstateData(category.name, type, id)
            .subscribe(
                HouseTypeConsumer(this),
                HouseTypeErrorHandler(this)
            )
    }

    @SuppressLint("CheckResult")
    fun loadImages(category: Common.Category, id: String) {
        val type = when (category) {
            Common.Category.NEW -> EstateBean.Item.NewData::class.java
            else -> EstateBean.Item.OtherData::class.java
        }

        // Loads the same record as loadHouseTypes; only the consumer and error handler differ.
        mRepository.fetchEstateData(category.name, type, id)
            .subscribe(
                ImageListConsumer(this),
                ImageInfoErrorHandler(this)
            )
    }

    /**
     * Fetches the record again for its tags; both TagListConsumer and HouseTagErrorHandler receive
     * this presenter.
     */
    @SuppressLint("CheckResult")
    fun loadTags(category: Common.Category, id: String) {
        val type = when (category) {
            Common.Category.NEW -> EstateBean.Item.NewData::class.java
            else -> EstateBean.Item.OtherData::class.java
        }
        mRepository.fetchEstateData(category.name, type, id)
            .subscribe(TagListConsumer(this), HouseTagErrorHandler(this))
    }

    /**
     * Adds the new house types to the estate.
     */
    @SuppressLint("CheckResult")
    fun addHouseType(category: Common.Category, id: String, houseTypes: ArrayList<Common.HouseType>) {
        // Sends the whole list in one submitHouseTypes request. On success, OperateSuccessHandler
        // also gets the estate's category and id.
        mRepository.submitHouseTypes(category, id, houseTypes)
            .subscribe(OperateSuccessHandler<EstateMessage>(this, category, id), OperationErrorHandler(this))
    }

    /**
     * Updates one existing house type of the estate.
     */
    @SuppressLint("CheckResult")
    fun addHouseType(category: Common.Category, id: String, houseType: Common.HouseType) {
        // Overload that sends a single house type through submitHouseType, with the same success
        // and error handlers as the list form.
        mRepository.submitHouseType(category, id, houseType)
            .subscribe(OperateSuccessHandler<EstateMessage>(this, category, id), OperationErrorHandler(this))
    }

    /**
     * id may be null and is passed on unchanged to publishEstate. SubmitWithIdHandler receives
     * only this presenter, unlike the category-aware handler used by submitOtherEstate.
     */
    @SuppressLint("CheckResult")
    fun submitNewEstate(id: String?, community: String, road: String, building: String, address: String, floorTotal: String, floorList: String, alias: String, state: String, start: String, price: Double, elseInfo: String) {
        mRepository.publishEstate(id, community, road, building, address, floorTotal, floorList, alias, state, start, price, elseInfo)
            .subscribe(SubmitWithIdHandler<EstateMessage>(this), SubmitErrorHandler(this))
    }

    /**
     * Also takes a nullable id, which goes to publishRoomInfo unchanged.
     */
    @SuppressLint("CheckResult")
    fun submitOtherEstate(id: String?, category: Common.Category, community: String, road: String, building: String, floor: String, room: String, detail: String) {
        mRepository.publishRoomInfo(id, category, community, road, building, floor, room, detail)
            .subscribe(CategorySubmitHandler<EstateMessage>(this, category), SubmitErrorHandler(this))
    }

    /**
     * Entry point for error handlers such as HouseTypeErrorHandler, which pass their own fallback
     * text as message; it forwards both values to showError.
     */
    fun handleError(e: Throwable, message: String) {
        showError(e, message)
    }

    /**
     * Shows exactly one toast per call. For example, a failed house-type load whose parsed code is
     * not one of the three listed shows the handler's fallback text.
     */
    fun showError(e: Throwable, defaultMsg: String) {
        val msg: String =
            if (e is UserExceptionUtil.UserException) {
                // User exceptions always show their own message, whatever their code.
                e.errorMsg
            } else {
                // parseException turns any non-user throwable into an object carrying both an
                // errorCode and an errorMsg.
                val exception = ExceptionUtil.parseException(e)
                // Only codes 501, 502 and 503 surface the parsed message; any other code shows
                // defaultMsg instead.
                when (exception.errorCode) {
                    ExceptionUtil.NETWORK_ERROR, ExceptionUtil.SERVER_ERROR, ExceptionUtil.LOCAL_ERROR -> {
                        exception.errorMsg
                    }
                    else -> {
                        ToastUtil.showToast(defaultMsg)
                        // Returns early so defaultMsg is not followed by a second toast.
                        return
                    }
                }
            }
        ToastUtil.showToast(msg)
    }

    /**
     * Synchronous: returns the repository's distinct roads as they are at the time of the call.
     */
    fun getRoadList(): ArrayList<String> {
        return mRepository.getDistinctRoads()
    }

    /**
     * Synchronous lookup of the community names recorded for the given road.
     */
    fun getRoads(road: String): ArrayList<String> {
        return mRepository.getCommunityNamesByRoad(road)
    }

}
