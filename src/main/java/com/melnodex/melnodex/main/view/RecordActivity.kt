/*
 * Shows a pull-to-refresh, load-more list of estate records backed by a PagedPresenter, and acts
 * as that presenter's EstateRecordView. The activity attaches itself to the presenter in onCreate
 * and detaches in onDestroy. initData builds the RecyclerView and its adapter, and initListener
 * hands refresh, load-more and clear events to separate listener classes. The presenter calls back
 * showRecords to replace the list or appendRecords to extend it, and each callback also closes its
 * matching indicator.
 */
package com.melnodex.melnodex.main.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import com.melnodex.melnodex.utils.setup
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.EstateRecord
import app.estate.view.EstateRecordView
import app.data.PagedPresenter
import app.estate.adapter.RecordAdapter
import app.estate.listener.RecordClearListener
import app.estate.listener.RecordLoadMoreListener
import app.estate.listener.RecordRefreshListener
import kotlinx.android.synthetic.main.activity_record.*

class RecordActivity : AbsBaseActivity(), EstateRecordView {

    private var adapter: RecordAdapter? = null
    private var records = arrayListOf<EstateRecord>()
    // Created on first access, which is the view assignment in onCreate.
    private val mPresenter by lazy {
        PagedPresenter()
    }

    companion object {
        /**
         * Gives code outside the class access to the private presenter.
         */
        @JvmStatic fun presenterOf(activity: RecordActivity) = activity.mPresenter

        fun start(context: Context) = context.startActivity(Intent(context, RecordActivity::class.java))

    }

    fun deleteRecord(record: EstateRecord) {
        // This goes straight to the repository and never touches the adapter, so the visible list
        // keeps the record until records are shown again.
        mPresenter.mRepository.deleteEstateRecord(record)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the presenter already has its view during whatever the base
        // onCreate runs; onDestroy clears it so the presenter keeps no reference to a finished
        // activity.
        mPresenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter.view = null
        super.onDestroy()
    }

    override fun appendRecords(itemList: ArrayList<EstateRecord>) {
        // Ends the load-more animation even when itemList is empty; with 20 rows shown and 10
        // appended, the adapter then holds 30.
        smart_refresh_layout.finishLoadMore(true)
        adapter?.let {
            it.items.addAll(itemList)
            it.notifyDataSetChanged()
        }
    }

    override fun showRecords(itemList: ArrayList<EstateRecord>) {
        smart_refresh_layout.finishRefresh(true)
        // An empty result switches to the empty state and also clears the old items, so no stale
        // rows remain behind it.
        if (itemList.isEmpty()) {
            statusView?.showEmpty()
            adapter?.run { items.clear(); notifyDataSetChanged() }
        } else {
            statusView?.showContent()
            adapter?.let {
                it.items.clear()
                it.items.addAll(itemList)
                it.notifyDataSetChanged()
            }
        }
    }

    override fun initData() {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setup(true, R.mipmap.ic_left, "")
        }

        statusView = multiple_status_view

        recycler_view.apply {
            layoutManager = LinearLayoutManager(this@RecordActivity, LinearLayoutManager.VERTICAL, false)
            // The adapter is also kept in the field because the show and append callbacks update
            // it through that reference, and they do nothing before this runs.
            adapter = RecordAdapter(this@RecordActivity, records, R.layout.item_estate_entry, false).also { this@RecordActivity.adapter = it }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_record

    override fun initView() {
    }

    override fun onDataReady() {
    }

    override fun initListener() {
        smart_refresh_layout.apply {
            setOnRefreshListener(RecordRefreshListener(this@RecordActivity))
            setOnLoadMoreListener(RecordLoadMoreListener(this@RecordActivity))
        }
        tv_clear.setOnClickListener(RecordClearListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        // Returns true for every item, so all menu selections count as handled; only home closes
        // the screen.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list each time the activity returns to the foreground, through the refresh
        // listener set in initListener.
        smart_refresh_layout.autoRefresh()
    }

}
