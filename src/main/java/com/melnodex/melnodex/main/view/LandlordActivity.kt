/*
 * Shows the signed-in landlord's entrusted listings for one Category in a list that grows through
 * load-more only, since pull-to-refresh is turned off. The static start entry checks login state
 * and landlord status, then either opens the screen with the category as an intent extra or shows
 * a confirm dialog. Each onResume fetches the list through the presenter's repository, and the
 * results come back through showOtherItems (replace) and appendOtherItems (add). The presenter's
 * view link is set in onCreate and cleared in onDestroy, and the companion getters expose the
 * private category and presenter to outside listeners.
 */
package com.melnodex.melnodex.main.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.Common.Category
import com.melnodex.melnodex.bean.EstateBean.Item
import com.melnodex.melnodex.bean.EstateBean.Item.OtherData
import com.melnodex.melnodex.bean.UserBean
import app.estate.view.OtherItemView
import app.data.CancelEntrustConsumer
import app.data.CancelErrorConsumer
import app.data.OtherEstateListConsumer
import app.data.LandlordPresenter
import app.data.LoadErrorConsumer
import app.estate.adapter.EstateAdapter
import app.estate.listener.AddOtherEstateClickListener
import app.estate.listener.LandlordLoadMoreListener
import app.estate.listener.LoginConfirmListener
import app.estate.listener.NewPartnerConfirmListener
import com.melnodex.melnodex.utils.DialogUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserDataUtil
import kotlinx.android.synthetic.main.activity_commissions.*

class LandlordActivity: AbsBaseActivity(), OtherItemView {

    private var category: Category? = null
    var adapter: EstateAdapter<OtherData>? = null

    private val mPresenter by lazy { LandlordPresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view is set before super.onCreate so the presenter already has a view while the base
        // class runs its setup hooks.
        mPresenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Clearing the view keeps the presenter from calling into a destroyed activity.
        mPresenter.view = null
        super.onDestroy()
    }

    override fun onResume() {
        category?.let {
            // This runs on every resume, so returning from another screen reloads the list; it
            // does nothing while category is still null.
            mPresenter.mRepository.fetchEstateBeanForUser(it, OtherData::class.java).subscribe(OtherEstateListConsumer(mPresenter), LoadErrorConsumer)
        }
        super.onResume()
    }

    // The consumers handle the outcome; nothing here removes the entry from the adapter.
    fun cancelEntrust(category: Category, id: String) {
        mPresenter.mRepository.deleteEstate(category, id).subscribe(CancelEntrustConsumer, CancelErrorConsumer)
    }

    override fun getLayoutId() = R.layout.activity_commissions

    override fun initData() {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.mipmap.ic_left)
            it.title = ""
        }
        statusView = multiple_status_view
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycler_view.layoutManager = layoutManager
        // The adapter starts empty and fills only once a fetch result arrives.
        adapter = EstateAdapter(this,
            ArrayList<Item<OtherData>>(), R.layout.item_estate_entry)
        recycler_view.adapter = adapter
        tv_total.visibility = View.GONE
    }

    override fun initView() {
        // The key "category" matches the extra that start puts in the intent.
        category = intent.getSerializableExtra("category") as Category
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        // Returning true consumes every menu item, not only the home arrow.
        return true
    }

    override fun initListener() {
        rl_container.setOnClickListener(AddOtherEstateClickListener(this))
        smart_refresh_layout.setEnableRefresh(false)
        // The load-more listener receives the activity and reaches the category and presenter
        // through the companion getters.
        smart_refresh_layout.setOnLoadMoreListener(LandlordLoadMoreListener(this))
    }

    override fun appendOtherItems(list: ArrayList<Item<OtherData>>) {
        // Loading is finished before the empty check so the footer spinner stops even when nothing
        // new arrived.
        smart_refresh_layout.finishLoadMore(true)
        // The toast shows the count even when it is zero.
        ToastUtil.showToast("加载${list.size}条信息")
        if (list.isEmpty()) {
            return;
        }
        adapter?.let {
            it.items.addAll(list)
            it.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showOtherItems(list: ArrayList<Item<OtherData>>) {
        // Replaces the adapter contents with list. An empty list keeps the previous items and only
        // calls showEmpty on the status view.
        tv_total.text = "总计 ${list.size} 条委托信息"
        if (list.isEmpty()) {
            statusView?.showEmpty()
        } else {
            adapter?.setItems(list)
        }
    }

    override fun onDataReady() {

    }

    companion object {
        @JvmStatic fun getCategory(activity: LandlordActivity) = activity.category
        @JvmStatic fun getPresenter(activity: LandlordActivity) = activity.mPresenter
        /**
         * Not logged in leads to a login prompt, logged in but not a landlord leads to an
         * authentication prompt, and only a landlord reaches the activity.
         */
        fun start(context: Context, category: Category) {
            // These vals are assigned exactly once in each branch that reaches the dialog, because
            // the landlord branch returns first.
            val tip: String
            val ok: String
            val listener: DialogUtil.OnConfirmClickListener
            if (!UserDataUtil.loginStatus) {
                tip = "还未登录，登录即可查看更多信息哦～"
                ok = "去登录"
                listener = LoginConfirmListener(context)
            } else {
                if (!UserBean.isLandlord(UserDataUtil.groupId)) {
                    tip = "还未认证，认证成为房东即可享受更多服务哦～"
                    ok = "去认证"
                    listener = NewPartnerConfirmListener(context)
                } else {
                    val intent = Intent(context, LandlordActivity::class.java)
                    intent.putExtra("category", category)
                    context.startActivity(intent)
                    return
                }
            }
            DialogUtil.showConfirmDialog(context, null, tip, ok, null, listener)
        }
    }

}
