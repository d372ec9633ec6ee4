/*
 * Shows a refreshable, pageable list of estate items for one category, community and road, and
 * switches a status view between content, empty, error and no-network states. A ListPresenter is
 * bound to the fragment in onCreate and unbound in onDestroy, and it delivers a full page through
 * showItems or a further page through appendItems. initData gives the refresh layout its refresh
 * and load-more listeners, and lazyLoad starts the first refresh. The companion getters expose the
 * private category, community, road and presenter to code outside the class.
 */
package com.melnodex.melnodex.main.view.widget

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseFragment
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.estate.view.EstateDataView
import app.data.ListPresenter
import app.estate.adapter.EstateItemAdapter
import app.main.listener.ResultRefreshListener
import app.main.listener.ResultLoadMoreListener

/**
 * T is the item data type the adapter holds; showItems and appendItems cast incoming lists to it
 * without a check.
 */
class ResultFragment<T : EstateBean.Item.Data> : AbsBaseFragment(), EstateDataView {
    override fun lazyLoad() {
        // autoRefresh plays the refresh animation and fires the refresh listener, so that listener
        // must already be set by initData.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).autoRefresh()
    }


    /**
     * Set only by createInstance; reading it on an instance built another way throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCategory: Common.Category

    private lateinit var mCommunity: String

    private lateinit var mRoad: String

    /**
     * Stays null if initView runs without an attached activity, and then showItems and appendItems
     * skip the list update.
     */
    private var adapter: EstateItemAdapter<T>? = null

    /**
     * Lazy, so the presenter is built on first access, which is in onCreate.
     */
    private val mPresenter: ListPresenter by lazy {
        ListPresenter()
    }

    /**
     * This list is passed to the adapter when it is built; later updates go through the adapter,
     * not this field.
     */
    private val items: ArrayList<EstateBean.Item<T>> = ArrayList()

    override fun showError(e: ExceptionUtil.RequestException) {
        ToastUtil.showToast(e.errorMsg)
        // Every error shows a toast, but only the network error code gets the no-network view; any
        // other code gets the generic error view.
        if (e.errorCode == ExceptionUtil.NETWORK_ERROR) {
            statusView?.showNoNetwork()
        } else {
            statusView?.showError()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_result
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData() {
        // Both listeners receive this fragment so they can reach it through the companion getters.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
            .setOnRefreshListener(ResultRefreshListener(this))
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
            .setOnLoadMoreListener(ResultLoadMoreListener(this))
    }

    override fun initView() {
        statusView = requireView().findViewById(R.id.multiple_status_view)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(activity)
        // With no activity, the RecyclerView gets a layout manager but no adapter.
        activity?.let {
            adapter = EstateItemAdapter(it, items, R.layout.layout_estate_left_right_plain, true)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter =
                adapter
        }
    }

    override fun <E : EstateBean.Item.Data> showItems(
        category: Common.Category,
        itemList: ArrayList<EstateBean.Item<E>>
    ) {
        // Generics are erased, so this cast never fails here; a wrong element type would only
        // surface later, where an element is used as T.
        @Suppress("UNCHECKED_CAST")
        itemList as ArrayList<EstateBean.Item<T>>
        // The refresh indicator is stopped before the emptiness check, so it ends for empty and
        // non-empty results alike.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh(true)
        // An empty result shows the empty state and leaves the adapter's earlier items in place.
        if (itemList.isEmpty()) {
            statusView?.showEmpty()
        } else {
            statusView?.showContent()
            adapter?.updateItems(itemList)
        }
    }

    override fun <E : EstateBean.Item.Data> appendItems(
        category: Common.Category,
        itemList: ArrayList<EstateBean.Item<E>>
    ) {
        @Suppress("UNCHECKED_CAST")
        itemList as ArrayList<EstateBean.Item<T>>
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore(true)
        adapter?.let {
            // Appends to the adapter's own list and redraws every row, because
            // notifyDataSetChanged does not say which rows changed.
            it.items.addAll(itemList)
            it.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view is set here and cleared in onDestroy, so the presenter holds this fragment only
        // between those two callbacks.
        mPresenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter.view = null
        super.onDestroy()
    }

    companion object {
        @JvmStatic fun getCategory(fragment: ResultFragment<*>) = fragment.mCategory
        @JvmStatic fun getCommunity(fragment: ResultFragment<*>) = fragment.mCommunity
        @JvmStatic fun getRoad(fragment: ResultFragment<*>) = fragment.mRoad
        @JvmStatic fun getPresenter(fragment: ResultFragment<*>) = fragment.mPresenter

        fun <T : EstateBean.Item.Data> createInstance(
            category: Common.Category,
            community: String, road: String
        ): ResultFragment<T> {
            val fragment = ResultFragment<T>()
            // The Bundle stays empty; category, community and road live only in the fields set
            // below.
            fragment.arguments = Bundle()
            fragment.mCategory = category
            fragment.mCommunity = community
            fragment.mRoad = road
            return fragment
        }

    }

}
