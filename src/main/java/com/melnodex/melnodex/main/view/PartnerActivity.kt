/*
 * Lists the NEW-category estate entries for the current user, with a total count and paged
 * loading. Entry goes through start, which opens the screen only for a logged-in partner and
 * otherwise shows a confirm dialog. initData builds the RecyclerView and EstateAdapter, and
 * initView requests the data through the presenter's repository. Results arrive through the
 * NewItemView methods: showNewItems replaces the list and appendNewItems adds a loaded page. The
 * activity attaches itself to the presenter in onCreate and detaches in onDestroy.
 */
package com.melnodex.melnodex.main.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.classic.common.MultipleStatusView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.bean.UserBean
import app.estate.view.NewItemView
import app.data.NewEstateListConsumer
import app.data.LoadErrorConsumer
import app.data.EstatePresenter
import app.estate.adapter.EstateAdapter
import app.estate.listener.LoginConfirmListener
import app.estate.listener.NewPartnerConfirmListener
import app.estate.listener.PartnerClickListener
import app.estate.listener.PartnerLoadMoreListener
import com.melnodex.melnodex.utils.DialogUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserDataUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 这是一个关于我们成为别人的合作方的数量统计视图
 *
 */
class PartnerActivity : AbsBaseActivity(), NewItemView {

    private val mPresenter by lazy {
        EstatePresenter()
    }

    companion object {
        /**
         * Exposes the private presenter to code outside the class.
         */
        @JvmStatic fun getPresenter(activity: PartnerActivity) = activity.mPresenter

        fun start(context: Context) {
            val listener: DialogUtil.OnConfirmClickListener
            val content: String
            val positiveButtonName: String
            // There are three outcomes. A user who is not logged in gets a login dialog. A
            // logged-in partner opens this activity, and the method returns before any dialog. A
            // logged-in non-partner gets a become-partner dialog. The three vals are assigned in
            // each branch that reaches showConfirmDialog.
            if (!UserDataUtil.loginStatus) {
                listener = LoginConfirmListener(context)
                content = "还未登录，登录即可查看更多信息哦～"
                positiveButtonName = "去登录"
            } else {
                if (UserBean.isPartner(UserDataUtil.groupId)) {
                    context.startActivity(Intent(context, PartnerActivity::class.java))
                    return
                } else {
                    listener = NewPartnerConfirmListener(context)
                    content = "不是合作方，成为合作方即可享受更多服务哦～"
                    positiveButtonName = "成为合作方"
                }
            }
            DialogUtil.showConfirmDialog(context, null, content, positiveButtonName, null, listener)
        }
    }


    fun loadByCategory(category: Common.Category,
                       id: String) {
        // Passes the category and id to the repository's deleteEstate. It subscribes with empty
        // success and error handlers, so both the result and any error are dropped.
        mPresenter.mRepository
                .deleteEstate(category, id)
                .subscribe({ }, { })
    }

    /**
     * Null until initData creates it. Every use goes through ?., so calls made before then do
     * nothing.
     */
    private var adapter: EstateAdapter<EstateBean.Item.NewData>? = null

    override fun getLayoutId() = R.layout.activity_commissions

    override fun initView() {
        // Always requests the NEW category. Results go to the presenter through
        // NewEstateListConsumer and errors to LoadErrorConsumer.
        mPresenter.mRepository
                .fetchEstateBeanForUser(Common.Category.NEW, EstateBean.Item.NewData::class.java)
                .subscribe(NewEstateListConsumer(mPresenter), LoadErrorConsumer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter.view = null
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun showNewItems(itemList: ArrayList<EstateBean.Item<EstateBean.Item.NewData>>) {
        findViewById<TextView>(R.id.tv_total)
                .text = "总计 ${itemList.size} 条委托信息"

        // An empty result shows the status view's empty state and leaves the adapter's items
        // unchanged; otherwise setItems replaces them. For example, 3 items set the total text to
        // 总计 3 条委托信息.
        if (itemList.isEmpty()) {
            statusView?.showEmpty()
        } else {
            adapter?.setItems(itemList)
        }
    }

    override fun appendNewItems(itemList: ArrayList<EstateBean.Item<EstateBean.Item.NewData>>) {
        // The load-more indicator is finished first, so it stops even when the page is empty. An
        // empty page still shows the toast 加载0条信息 and then returns.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                .finishLoadMore(true)
        ToastUtil.showToast("加载${itemList.size}条信息")

        if (itemList.isEmpty()) {
            return
        }
        // Appends to the adapter's own list, then redraws every row with notifyDataSetChanged.
        adapter?.items?.addAll(itemList)
        adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        // Calling initView here requests the whole list again each time the screen comes back to
        // the foreground, including the first time.
        initView()
        super.onResume()
    }

    override fun initListener() {
        findViewById<RelativeLayout>(R.id.rl_container)
                .setOnClickListener(PartnerClickListener(this))
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                .apply {
                    // Pull-to-refresh is turned off. New data arrives only through load-more or
                    // the new request in onResume.
                    this.setEnableRefresh(false)
                    this.setOnLoadMoreListener(PartnerLoadMoreListener(this@PartnerActivity))
                }
    }

    override fun initData() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.mipmap.ic_left)
            it.title = ""
        }

        findViewById<MultipleStatusView>(R.id.multiple_status_view)
                .let {
                    // statusView is not declared in this class. showNewItems reads it to show the
                    // empty state.
                    statusView = it
                }

        findViewById<RecyclerView>(R.id.recycler_view)
                .let {
                    it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                    // The adapter starts with an empty list, which later results fill or replace.
                    adapter = EstateAdapter(this,
                            ArrayList<EstateBean.Item<EstateBean.Item.NewData>>(),
                            R.layout.item_estate_entry)
                    it.adapter = adapter
                }

        findViewById<TextView>(R.id.tv_total)
                .visibility = View.GONE
    }

    override fun onDataReady() {

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        // Every menu item is reported as handled. Only home finishes the activity.
        return true
    }

}
