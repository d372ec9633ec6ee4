/*
 * Base fragment that inflates a subclass layout, runs initView then initData once the view exists,
 * and holds back lazyLoad until the fragment is both visible to the user and has a view. Two flags
 * carry that state: isViewCreated follows the life of the view, and isDataLoaded lets lazyLoad run
 * at most once per instance. Permission results go to EasyPermissions, which calls back into the
 * granted and denied handlers here.
 */
package com.melnodex.melnodex.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.classic.common.MultipleStatusView
import com.melnodex.melnodex.utils.LogUtil
import ui.listener.FragmentClickListener
import com.trello.rxlifecycle2.components.support.RxFragment
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

abstract class AbsBaseFragment : RxFragment() , EasyPermissions.PermissionCallbacks {

    /**
     * View初始化完成
     */
    protected var isViewCreated = false
    /**
     * 数据数据加载
     */
    protected var isDataLoaded = false

    var statusView: MultipleStatusView? = null

    open val onClickListener: View.OnClickListener = FragmentClickListener(this)
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only a permanent denial gets a reaction: a toast listing the permissions and a dialog
        // offering to open the app settings. An ordinary denial is ignored.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //处理当被拒绝并勾选不再提醒之后的逻辑
            Toast.makeText(activity, "已拒绝权限：$perms\n" + "并不再询问", Toast.LENGTH_SHORT).show()
            val dialog = AppSettingsDialog.Builder(this)
            dialog.setRationale("此应用程序需要$perms 权限，否则无法正常使用，是否打开设置")
            dialog.setPositiveButton("是")
            dialog.setNegativeButton("否")
            dialog.build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        /**
         * 权限获取成功的回调
         */
        LogUtil.i("权限","获取成功的权限"+perms)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtil.d("Fragment", "onCreateView")
        // The layout is inflated without a parent, so layout params on its root element that
        // depend on a parent are not applied.
        return inflater.inflate(getLayoutId(), null)
    }

    /**
     * 获取布局Id
     */
    abstract fun getLayoutId(): Int

    override fun onDestroyView() {
        super.onDestroyView()
        // isDataLoaded is left unchanged, so a view that is rebuilt later does not call lazyLoad
        // again.
        isViewCreated = false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // EasyPermissions takes the result and calls onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtil.d("Fragment", "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true

        initView()
        initData()
        tryLazyLoad()

        // The listener attaches only if statusView was set by this point, for example inside
        // initView.
        statusView?.setOnClickListener(onClickListener)
    }

    /**
     * 懒加载
     */
    abstract fun lazyLoad()

    /**
     * 尝试调用懒加载
     */
    protected fun tryLazyLoad() {
        // All three conditions must hold. For example, a page that becomes visible before its view
        // exists does not load from setUserVisibleHint; it loads later from onViewCreated.
        if (userVisibleHint && isViewCreated && !isDataLoaded) {
            lazyLoad()
            isDataLoaded = true
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        LogUtil.d("Fragment", "setUserVisibleHint")
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            tryLazyLoad()
        }
    }

    /**
     * 初始化view
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    // The support Fragment (28) has no requireView(); same contract as the AndroidX one.
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView")


}
