package app.data

import android.annotation.SuppressLint
import app.estate.data.EstateRepository
import app.estate.view.CommentMarker
import app.estate.view.EstateDataView
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import ui.listener.Holder

class ListPresenter : Holder<EstateDataView>(), CommentMarker {
    private val mRepository: EstateRepository by lazy {
        EstateRepository()
    }

    private var community: String? = null

    /**
     * Does nothing until setCommunity has been called; the stored community is used as the request
     * URL.
     */
    fun <T : EstateBean.Item.Data> loadList(category: Common.Category) {
        community?.let { url ->
            val type = when (category) {
                Common.Category.NEW -> EstateBean.Item.NewData::class.java
                else -> EstateBean.Item.OtherData::class.java
            }

            mRepository.fetchEstateBeanByUrl<T>(url, type)
                .a(
                    EstateAppendHandler(this, category),
                    ErrorHandler
                )
        }
    }

    @SuppressLint("CheckResult")
    fun <T : EstateBean.Item.Data> loadCommunityList(
        category: Common.Category, community: String, road: String
    ) {
        val type = when (category) {
            Common.Category.NEW -> EstateBean.Item.NewData::class.java
            else -> EstateBean.Item.OtherData::class.java
        }
        // Uses the given community and road, independent of the one stored by setCommunity; errors
        // reach the view.
        mRepository.fetchEstateBeanByParams<T>(category, community, road, type)
            .a(
                EstateReplaceHandler(this, category),
                RequestErrorHandler(this)
            )
    }

    fun setCommunity(community: String) {
        this.community = community
    }

}
