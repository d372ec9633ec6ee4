/*
 * Runs a keyword search for community roads, keeps a history of recent words, and acts as the
 * KeywordView of a CommunityPresenter. initView builds a wrapping tag list for history and a
 * vertical result list, then shows recent words from the repository. initListener wires debounced
 * text changes, the editor action, and the cancel and clear buttons to separate listener classes.
 * Tapping a history tag searches that word at once, and choosing a road opens
 * SearchResultActivity. Calls routed through presenter.view reach this activity only between
 * onCreate and onDestroy.
 */
package com.melnodex.melnodex.main.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.melnodex.melnodex.MelnoDexApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.CommunityRoad
import app.estate.view.KeywordView
import app.data.CommunityPresenter
import app.estate.adapter.RoadAdapter
import app.estate.adapter.StringTagAdapter
import app.estate.listener.SearchEditorActionListener
import app.estate.listener.SearchErrorConsumer
import app.estate.listener.SearchQueryMapper
import app.estate.listener.SearchResultConsumer
import unnamed.SearchClickListener
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_search.*
import java.util.concurrent.TimeUnit

class SearchActivity : AbsBaseActivity(), KeywordView {

    companion object {

        /**
         * Exposes the private presenter to code outside the class.
         */
        @JvmStatic fun presenterOf(activity: SearchActivity) = activity.presenter

        fun start(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }

    }

    private val presenter = CommunityPresenter()
    private var resultAdapter: RoadAdapter? = null
    private var historyAdapter: StringTagAdapter? = null

    @SuppressLint("SetTextI18n")
    fun showSearchResults(itemList: ArrayList<CommunityRoad>) {
        // Shows the count followed by a fixed suffix, so three roads show as 3条. The result rows
        // are then replaced.
        tv_total.text = "${itemList.size}条"
        resultAdapter?.let {
            it.items.clear()
            it.items.addAll(itemList)
            it.notifyDataSetChanged()
        }
    }

    override fun showHistory(dataList: ArrayList<String>) {
        historyAdapter?.let {
            it.items.clear()
            it.items.addAll(dataList)
            it.notifyDataSetChanged()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun initView() {

        recycler_view_history.apply {
            // layout options of the flexbox manager
            layoutManager = FlexboxLayoutManager(this@SearchActivity).apply {
                setFlexWrap(FlexWrap.WRAP)
                setFlexDirection(FlexDirection.ROW)
                setAlignItems(2)
                setJustifyContent(JustifyContent.FLEX_START)
            }
            // Starts empty, and showHistory fills it later through historyAdapter.
            adapter = StringTagAdapter(this@SearchActivity, arrayListOf<String>(), R.layout.layout_text).also {
                // Inside this lambda, it is the tapped tag text, not the adapter. The word is
                // searched, and its roads are fetched and shown directly rather than through the
                // text-change stream.
                it.tagClickListener = {
                    presenter.search(it)
                    val list = presenter.getRoads(it)
                    showSearchResults(list)
                }
                historyAdapter = it
            }
        }

        recycler_view_result.apply {
            layoutManager = LinearLayoutManager(this@SearchActivity, LinearLayoutManager.VERTICAL, false)
            adapter = RoadAdapter(this@SearchActivity, arrayListOf<CommunityRoad>(), R.layout.layout_text_view_2).also {
                // Here, it is the chosen CommunityRoad. Its community and road go through the
                // presenter's view, which is this activity while it is alive.
                it.selectCallback = {
                    presenter.view?.openSearchResult(it.community, it.road)
                }
                resultAdapter = it
            }
        }

        // Runs after both adapters exist, so showHistory has a target to fill.
        presenter.view?.showHistory(presenter.mRepository.getRecentWords())

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so calls through presenter.view, such as the history load in
        // initView, reach this activity if the base onCreate triggers them.
        presenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter.view = null
        super.onDestroy()
    }

    @SuppressLint("CheckResult")
    override fun initListener() {

        // Each text change waits for 300 ms of quiet before mapping, so a word typed in quick
        // keystrokes produces a single query for the final text. Results are observed on the main
        // thread because the consumers update views.
        RxTextView.textChanges(et_search)
                .debounce(300, TimeUnit.MILLISECONDS)
                .map(SearchQueryMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SearchResultConsumer(this), SearchErrorConsumer(this))

        et_search
                .setOnEditorActionListener(SearchEditorActionListener(this))

        // The integer tells the shared SearchClickListener which button it serves: 0 for cancel
        // here, and 1 for clear below.
        tv_cancel
                .setOnClickListener(SearchClickListener(0, this))

        tv_clear
                .setOnClickListener(SearchClickListener(1, this))

    }

    override fun initData() {
        tv_history_tip.apply {
            // All three headings use the application-wide typeface.
            typeface = MelnoDexApplication.mTextTypeFace
        }
        tv_history_title.apply {
            typeface = MelnoDexApplication.mTextTypeFace
        }
        tv_result_title.apply {
            typeface = MelnoDexApplication.mTextTypeFace
        }
    }

    override fun onDataReady() {

    }

    override fun openSearchResult(community: String, road: String) {
        // Always passes Common.Category.NEW, so the result screen opens on its first tab.
        SearchResultActivity.start(this, Common.Category.NEW, community, road)
    }

}
