/*
 * Opens a screen for the user's property in one service category, showing a title and an empty
 * state. start checks the login status and user group, then passes the category as an intent
 * extra. onCreate reads the extra back before the base setup runs, and initView uses it for the
 * title.
 */
package com.melnodex.melnodex.main.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.TextView
import com.classic.common.MultipleStatusView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import app.estate.listener.LoginConfirmListener
import app.estate.listener.NewPartnerConfirmListener
import com.melnodex.melnodex.bean.ServiceBean
import com.melnodex.melnodex.bean.UserBean
import com.melnodex.melnodex.utils.DialogUtil
import com.melnodex.melnodex.utils.UserDataUtil

class PersonalPropertyActivity : AbsBaseActivity() {

    companion object {

        @JvmStatic
        fun start(context: Context, category: ServiceBean.Category) {
            // A user who is not logged in gets the login dialog, and the method stops before any
            // group check.
            if (!UserDataUtil.loginStatus) {
                DialogUtil.showConfirmDialog(context, null, "还未登录，登录即可跟踪查看个人房产信息哦～",
                        "去登录",
                        null,
                        LoginConfirmListener(context)
                )
                return
            }

            // Opening the screen needs both the landlord and the partner group. A user in only one
            // of them gets the become-partner dialog.
            if (UserBean.isLandlord(UserDataUtil.groupId)
                    && UserBean.isPartner(UserDataUtil.groupId)) {
                val intent = Intent(context, PersonalPropertyActivity::class.java).apply {
                    putExtra("category", category)
                }
                context.startActivity(intent)
            } else {
                DialogUtil.showConfirmDialog(context, null,
                        "不是合作方，成为合作方即可享受更多服务哦～",
                        "成为合作方",
                        null,
                        NewPartnerConfirmListener(context))
            }
        }
    }

    private var category: ServiceBean.Category? = null

    override fun getLayoutId() = R.layout.activity_personal_property

    override fun initView() {
        findViewById<TextView>(R.id.tv_title)
                .text = category?.value ?: "房产信息"
        findViewById<MultipleStatusView>(R.id.multiple_status_view)
                .showEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so category is already set when later setup reads it.
        // Precondition: the intent must carry this extra, as start provides. Without it, the
        // non-null cast throws.
        category = intent.getSerializableExtra("category") as ServiceBean.Category
        super.onCreate(savedInstanceState)
    }

    override fun initListener() {

    }

    override fun initData() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.mipmap.ic_left)
            it.title = ""
        }

    }

    override fun onDataReady() {

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        // Consumes every menu item. Only home finishes the screen.
        return true
    }

}
