/*
 * Shows a refreshable, pageable list of ads for one Common.Tag and serves as the AdListView that
 * AdListPresenter reports to. The tag travels in the fragment arguments, and lazyLoad hands it to
 * the presenter. Refresh and load-more are handled by listener objects built with this fragment.
 * They reach the presenter and isLoadingMore through the companion accessors. Results return
 * through showAds, which replaces the items, or appendAds, which adds to them.
 */
package com.melnodex.melnodex.main.view.widget

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseFragment
import com.melnodex.melnodex.bean.ADBean
import com.melnodex.melnodex.bean.Common
import app.estate.view.AdListView
import app.data.AdListPresenter
import app.estate.adapter.AdAdapter
import app.main.listener.DiscoverLoadMoreListener
import app.main.listener.DiscoverRefreshListener
import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import kotlinx.android.synthetic.main.fragment_discover.*

class DiscoverFragment : AbsBaseFragment(), AdListView {
    // An empty page leaves the list unchanged, and the load-more indicator is finished only while
    // isLoadingMore is false.
    override fun appendAds(list: ArrayList<ADBean.Item>) {
        if (list.size > 0) {
            adapter?.items?.addAll(list)
            adapter?.notifyDataSetChanged()
        }
        if (!isLoadingMore)
            smart_refresh_layout.finishLoadMore()
    }

    override fun showAds(list: ArrayList<ADBean.Item>) {
        // An empty result shows the empty state, but the adapter is still cleared below, so
        // earlier items disappear.
        if (list.size <= 0)
            statusView?.showEmpty()
        adapter?.items?.clear()
        adapter?.items?.addAll(list)
        adapter?.notifyDataSetChanged()
        if (!isLoadingMore)
            smart_refresh_layout.finishRefresh()
    }

    override fun clearAds() { adapter?.items?.clear() }

    val presenter = AdListPresenter()
    // Set through newInstance, and from its arguments again when the fragment is recreated.
    lateinit var mTag: Common.Tag
    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading the tag back from arguments restores it after the system recreates the fragment;
        // without a "tag" entry, mTag stays uninitialized and lazyLoad throws.
        arguments?.getSerializable("tag")?.let { mTag = it as Common.Tag }
        // The view is attached before super.onCreate and cleared in onDestroy, so the presenter
        // can call back only during that span.
        presenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter.view = null
        super.onDestroy()
    }


    override fun showError(e: ExceptionUtil.RequestException) {
        ToastUtil.showToast(e.errorMsg)
        if (e.errorCode == ExceptionUtil.NETWORK_ERROR)
            statusView?.showNoNetwork()
        else
            statusView?.showError()
    }

    // Falls back to the content view; the error states themselves are set by showError.
    override fun onError() {
        statusView?.showContent()
    }

    override fun onComplete() {}

    companion object {
        /**
         * These are JVM statics, so code holding only the fragment can get its presenter and set
         * the loading-more flag.
         */
        @JvmStatic fun getPresenter(fragment: DiscoverFragment) = fragment.presenter
        @JvmStatic fun setLoadingMore(fragment: DiscoverFragment, loadingMore: Boolean) { fragment.isLoadingMore = loadingMore }

        fun newInstance(tag: Common.Tag): DiscoverFragment = DiscoverFragment().apply {
            this.mTag = tag
            arguments = Bundle().apply { putSerializable("tag", tag) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_discover
    }

    var isLoadingMore = false
    override fun initData() {
        // The refresh listener is registered before autoRefresh so the automatic first refresh has
        // a handler.
        smart_refresh_layout.setOnRefreshListener(DiscoverRefreshListener(this))
        smart_refresh_layout.autoRefresh()
        smart_refresh_layout.setOnLoadMoreListener(DiscoverLoadMoreListener(this))
        smart_refresh_layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white)
    }

    var adapter: AdAdapter? = null
    override fun initView() {
        statusView = multiple_status_view
        with(recycler_view) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            activity?.apply {
                val items = ArrayList<ADBean.Item>()
                // The adapter is only created while an activity is attached; otherwise it stays
                // null, and every adapter call in showAds and appendAds is skipped.
                this@DiscoverFragment.adapter = AdAdapter(this, items, R.layout.item_ad_left_right)
                setAdapter(this@DiscoverFragment.adapter)
            }
        }
    }

    override fun lazyLoad() {
        presenter.loadByTag(mTag)
    }
}
