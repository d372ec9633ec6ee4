/*
 * Login screen that shows a login page and a registration page in a swipeable pager, with a tab
 * strip whose labels come from titles.
 */
package com.melnodex.melnodex.main.view

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.base.BaseFragmentAdapter
import com.melnodex.melnodex.main.view.widget.LoginFragment
import com.melnodex.melnodex.main.view.widget.RegisterFragment
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity: AbsBaseActivity() {

    // The order must match fragments, so index 0 is login and index 1 is register.
    private val titles: List<String> = listOf("登录", "注册")
    private val fragments = ArrayList<Fragment>()

    override fun getLayoutId() = R.layout.activity_login

    override fun initView() {
        fragments.add(LoginFragment())
        fragments.add(RegisterFragment())
        view_pager.adapter = BaseFragmentAdapter(supportFragmentManager, fragments, titles)
        // This is wired after the adapter is set, so the tabs take their labels from the adapter's
        // page titles.
        tab_layout.setupWithViewPager(view_pager)
    }

    override fun initListener() {

    }

    override fun initData() {

    }

    override fun onDataReady() {

    }

    companion object {
        @JvmStatic fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

}
