/*
 * Settings screen: it registers a DownloadReceiver for download-manager broadcasts, attaches a
 * listener object to each settings item, and shows the installed version name. MainPresenter holds
 * this activity as its view from onCreate until onDestroy. showApk receives update-check results
 * and either offers a download dialog or reports that the app is current. The companion gives
 * those listeners the presenter and a setter for the exitTip preference.
 */
package com.melnodex.melnodex.main.view

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.melnodex.melnodex.MelnoDexApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.ApkBean
import com.melnodex.melnodex.utils.DialogUtil
import com.melnodex.melnodex.utils.DownloadReceiver
import com.melnodex.melnodex.utils.PreferenceUtil
import com.melnodex.melnodex.utils.ToastUtil
import app.data.MainPresenter
import app.estate.listener.AboutUsSwitchListener
import app.estate.listener.SettingDocListener
import app.estate.listener.SettingDownloadListener
import app.estate.listener.SettingScanCodeListener
import app.estate.listener.SettingExitTipListener
import app.estate.listener.SettingUpdateCheckListener
import app.estate.view.ApkView
import com.melnodex.melnodex.utils.ActionBarHelper
import kotlinx.android.synthetic.main.activity_settings.*

class SettingActivity : AbsBaseActivity(), ApkView {
    // Delegated to PreferenceUtil under key exitTip, defaulting to true; initView shows it on the
    // switch and setExitTip writes to it.
    private var mExitTip: Boolean by PreferenceUtil("exitTip", true)
    private var downloadReceiver: DownloadReceiver? = null
    private val appName = "示例地产"

    // Created lazily on first access, which is onCreate assigning its view.
    private val mPresenter: MainPresenter by lazy { MainPresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Attached before super.onCreate, so the view is already in place for anything the base
        // class runs during creation.
        mPresenter.view = this
        super.onCreate(savedInstanceState)

    }

    override fun onDestroy() {
        // Cleared so the presenter keeps no reference to this activity; the receiver registered in
        // initView is unregistered afterwards.
        mPresenter.view = null
        super.onDestroy()

        unregisterReceiver(downloadReceiver)
    }

    override fun showApk(result: Boolean, data: ApkBean.Data?) {

        // There are three outcomes: result true with data shows the update dialog, result true
        // with null data shows nothing, and result false shows the up-to-date toast.
        if (result) {
            if (data != null) {

                // issueComment is split on the full-width semicolon and rejoined with newlines, so
                // a；b becomes a, newline, b; split always yields at least one element, so reduce
                // does not throw on an empty comment.
                DialogUtil.showConfirmDialog(this, "版本更新", "发现新版本！请及时更新 v${data.versionName}\n更新详情：\n${
                data.issueComment.split(Regex("；")).reduce { acc, s -> "$acc\n$s" }
                }", "立即更新", "稍后更新", SettingDownloadListener(data, this))
            }
        } else
            ToastUtil.showToast("当前是最新版本！")

    }


    override fun onDataReady() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only the toolbar home button closes the screen, but every item is reported as handled.
        if (item?.itemId == android.R.id.home)
            finish()
        return true
    }

    override fun initView() {
        // Listens for both download completion and notification clicks; the matching unregister is
        // in onDestroy.
        downloadReceiver = DownloadReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)
        registerReceiver(downloadReceiver, intentFilter)

        si_exit_tip.setChecked(mExitTip)
    }

    override fun initListener() {
        si_update.setOnSettingItemClick(SettingUpdateCheckListener(this))
        si_help.setOnSettingItemClick(SettingDocListener(this))
        si_about.setOnSettingItemClick(AboutUsSwitchListener())
        si_code.setOnSettingItemClick(SettingScanCodeListener(this))
        si_exit_tip.setOnSettingItemClick(SettingExitTipListener(this))
    }

    override fun initData() {

        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            ActionBarHelper.setup(this, true, R.mipmap.ic_left, "")
        }
        // 版本信息
        si_update.setRightText("v${MelnoDexApplication.context.packageManager.getPackageInfo(MelnoDexApplication.context.packageName, 0).versionName}")
        si_about.visibility = View.GONE
    }

    fun getAppName() = appName

    companion object {
        /**
         * These give code outside the class access to the private presenter and a way to write the
         * exitTip preference.
         */
        @JvmStatic fun getPresenter(activity: SettingActivity) = activity.mPresenter
        @JvmStatic fun setExitTip(activity: SettingActivity, exitTip: Boolean) { activity.mExitTip = exitTip }

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }

    }
}
