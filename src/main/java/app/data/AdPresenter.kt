package app.data

import android.annotation.SuppressLint
import ui.listener.Holder
import app.estate.view.TagListContract
import app.estate.view.TagListView
import app.estate.data.AdRepository

class AdPresenter
    : Holder<TagListView>(), TagListContract {

    // Created on first access, not when the presenter is built.
    private val mRepository by lazy {
        AdRepository()
    }

    /**
     * Loads the ad tags; the view gets the list or the error.
     */
    @SuppressLint("CheckResult")
    fun loadTags() {
        mRepository.loadTags().subscribe(AdTagListHandler(this), AdTagErrorHandler(this))
    }
}
