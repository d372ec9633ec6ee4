/*
 * Loads estate listings into an EstateDataView. Search replaces the list using community and road
 * filters, while loadMore appends the page found at nextPageUrl. Both choose the item class from
 * the category: NEW gives NewData, and every other category gives OtherData. Each subscribes a
 * handler that is given this presenter. Search errors reach the view through RequestErrorHandler,
 * while loadMore errors only show a toast.
 */
package app.data

import android.annotation.SuppressLint
import app.estate.data.EstateRepository
import app.estate.view.EstateDataContract
import app.estate.view.EstateDataView
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import ui.listener.Holder

class ListPresenter : Holder<EstateDataView>(), EstateDataContract {
    private val mRepository: EstateRepository by lazy {
        EstateRepository()
    }

    /**
     * Public and mutable, so whichever code sets it decides the URL of the next loadMore request.
     */
    var nextPageUrl: String? = null

    /**
     * Does nothing until a next-page URL has been stored; it is used as the request URL.
     */
    fun <T : EstateBean.Item.Data> loadMore(category: Common.Category) {
        nextPageUrl?.let { url ->
            val type = when (category) {
                Common.Category.NEW -> EstateBean.Item.NewData::class.java
                else -> EstateBean.Item.OtherData::class.java
            }

            // The same category picks both the item class and the EstateAppendHandler that
            // receives the page.
            mRepository.fetchEstateBeanByUrl(url, type)
                .subscribe(
                    EstateAppendHandler(this, category),
                    ErrorToastHandler
                )
        }
    }

    @SuppressLint("CheckResult")
    fun <T : EstateBean.Item.Data> search(
        category: Common.Category, community: String, road: String
    ) {
        // For example, Category.NEW maps to NewData, and any other value falls through to
        // OtherData.
        val type = when (category) {
            Common.Category.NEW -> EstateBean.Item.NewData::class.java
            else -> EstateBean.Item.OtherData::class.java
        }
        // Uses the given community and road; errors reach the view.
        mRepository.fetchEstateBeanByParams(category, community, road, type)
            .subscribe(
                EstateReplaceHandler(this, category),
                RequestErrorHandler(this)
            )
    }

}
