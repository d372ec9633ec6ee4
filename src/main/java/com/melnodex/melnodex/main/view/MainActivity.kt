/*
 * Main screen that shows one of three tab fragments. All three are added once and then switched by
 * hiding and showing them, and the chosen index survives recreation through the saved-state
 * bundle. Setup also registers a receiver for download events, which onDestroy unregisters, and
 * asks the presenter to check for an update. A found update is shown as a dialog in showApk. Back
 * press asks for a second press within two seconds when the exitTip preference is on.
 */
package com.melnodex.melnodex.main.view

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.view.KeyEvent
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.ApkBean
import com.melnodex.melnodex.bean.Tab
import app.estate.view.ApkView
import app.data.MainPresenter
import app.estate.listener.MainDownloadListener
import app.estate.listener.MainTabSelectListener
import com.melnodex.melnodex.main.view.widget.DiscoverTagFragment
import com.melnodex.melnodex.main.view.widget.HomeFragment
import com.melnodex.melnodex.main.view.widget.ProfileFragment
import com.melnodex.melnodex.utils.DialogUtil
import com.melnodex.melnodex.utils.DownloadReceiver
import com.melnodex.melnodex.utils.PreferenceUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.flyco.tablayout.listener.CustomTabEntity
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AbsBaseActivity(), ApkView {

    // Index into fragments and tabEntities, 0 to 2.
    private var currentIndex = 0
    // Holds the elapsedRealtime in milliseconds of the last back press that showed the exit toast.
    private var lastBackTime: Long = 0
    private val title = "青禾置业"
    private val fragments = ArrayList<Fragment>()
    private val tabEntities = ArrayList<CustomTabEntity>()
    // Delegated preference under key "exitTip", defaulting to true.
    private val mExitTip by PreferenceUtil("exitTip", true)
    private lateinit var downloadReceiver: DownloadReceiver
    private val mPresenter by lazy { MainPresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter.view = this
        // Restores the tab saved in onSaveInstanceState before super.onCreate runs initData, which
        // shows it. On a fresh start the index stays 0.
        savedInstanceState?.let {
            currentIndex = it.getInt("currentIndex")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter.view = null
        super.onDestroy()
        unregisterReceiver(downloadReceiver)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mExitTip) {
                // For example, with lastBackTime 10000 a press at 11500 is only 1500 ms later and
                // finishes, while a press at 12500 shows the toast again and resets the timer.
                if (SystemClock.elapsedRealtime() - lastBackTime > 2000) {
                    lastBackTime = SystemClock.elapsedRealtime()
                    ToastUtil.showToast("再按一次退出程序", this)
                } else {
                    finish()
                }
                // The back key is consumed only while the tip is enabled, and otherwise gets
                // default handling.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun showApk(success: Boolean, data: ApkBean.Data?) {
        if (success) {
            data?.run {
                // Splitting on the full-width semicolon always gives at least one element, so
                // reduce never meets an empty list; "a；b" becomes "a\nb".
                val parts = issueComment.split(Regex("；"))
                val details = parts.reduce { acc, s -> acc + "\n" + s }
                // Inside run, this is the ApkBean.Data, so the download listener receives both the
                // update data and the activity.
                DialogUtil.showConfirmDialog(this@MainActivity, "版本更新",
                    "发现新版本！请及时更新 v${versionName}\n更新详情：\n$details",
                    "立即更新", "稍后更新", MainDownloadListener(this, this@MainActivity)
                )
            }
        }
    }

    // Called from initData and from the tab select listener. An index outside 0 to 2 throws at
    // fragments[index].
    fun showTab(index: Int) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        fragments.forEach { beginTransaction.hide(it) }
        beginTransaction.show(fragments[index])
        currentIndex = index
        // Setting the tab keeps the tab bar in sync when the switch did not come from a tap.
        tab_layout.currentTab = currentIndex
        // Allowing state loss lets a tab switch after state is saved go through instead of
        // throwing.
        beginTransaction.commitAllowingStateLoss()
    }

    override fun getLayoutId() = R.layout.activity_main

    override fun initView() {

        // Tabs show icons only, and their order must match the fragments added below.
        tabEntities.add(Tab("", R.mipmap.ic_home_normal, R.mipmap.ic_home_selected))
        tabEntities.add(Tab("", R.mipmap.ic_discover_normal, R.mipmap.ic_discover_selected))
        tabEntities.add(Tab("", R.mipmap.ic_mine_normal, R.mipmap.ic_mine_selected))
        val beginTransaction = supportFragmentManager.beginTransaction()
        fragments.add(HomeFragment())
        fragments.add(DiscoverTagFragment())
        fragments.add(ProfileFragment())
        fragments.forEach { beginTransaction.add(R.id.fl_container, it) }
        // commitNow attaches the fragments at once, so the hide/show transaction in showTab finds
        // them already added.
        beginTransaction.commitNow()
        tab_layout.setTabData(tabEntities)
        tab_layout.currentTab = currentIndex
        downloadReceiver = DownloadReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
        registerReceiver(downloadReceiver, intentFilter)
        // The result arrives through showApk from ApkView, and only success with non-null data
        // opens a dialog.
        mPresenter.checkUpdate()
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle?) {
        // Only the tab index is written, and only once tab_layout exists; onCreate reads it back.
        if (tab_layout != null && outState != null) {
            outState.putInt("currentIndex", currentIndex)
        }
    }

    override fun initListener() {
        tab_layout.setOnTabSelectListener(MainTabSelectListener(this))
    }

    override fun initData() {
        showTab(currentIndex)
    }

    override fun onDataReady() {

    }

    // Returns the fixed title string held in title.
    fun getAppName() = title

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }
    }
}
