/*
 * Base activity that runs a fixed setup order in onCreate: it sets the layout, then calls the
 * subclass's initView and initData, wires statusView, calls initListener, styles the status and
 * navigation bars, and finally calls onDataReady. Permission results are passed to
 * EasyPermissions, which calls back onPermissionsGranted or onPermissionsDenied here. Permissions
 * denied for good get a toast and a dialog pointing to the app settings.
 */
package com.melnodex.melnodex.base

import android.os.Bundle
import android.view.View
import android.widget.Toast
import ui.listener.ActivityClickListener
import com.classic.common.MultipleStatusView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.LogUtil
import com.gyf.barlibrary.ImmersionBar
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

abstract class AbsBaseActivity : RxAppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Set by a subclass in initView or initData; if it stays null, no click listener is attached.
     */
    var statusView: MultipleStatusView? = null

    open val clickListener: View.OnClickListener = ActivityClickListener(this)

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initListener()

    abstract fun initData()

    abstract fun onDataReady()

    fun findCachedViewById(id: Int): View? = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())

        initView()

        initData()

        // Runs after initView and initData, so a statusView assigned there gets the listener.
        statusView?.setOnClickListener(clickListener)

        initListener()

        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0f)
                .navigationBarColor(R.color.color_black)
                .init()

        onDataReady()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which then calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the ImmersionBar setup in onCreate.
        ImmersionBar.with(this).destroy()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Acts only when a permission is denied for good; any other denial is ignored here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // one permission per line, without the trailing line break
            val deniedPerms = StringBuilder()
            for (perm in perms) {
                deniedPerms.append(perm).append("\n")
            }
            // For example, "A\nB\n" becomes "A\nB".
            deniedPerms.replace(deniedPerms.length - 1, deniedPerms.length, "")
            Toast.makeText(
                    this,
                    "已拒绝权限：" + deniedPerms + "\n并不再询问",
                    Toast.LENGTH_SHORT
            ).show()

            AppSettingsDialog.Builder(this)
                    .setRationale("此应用程序需要$perms 权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("是")
                    .setNegativeButton("否")
                    .build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        LogUtil.i("权限", "获取成功的权限$perms")
    }
}
