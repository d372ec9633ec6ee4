/*
 * Loads the tag list through AdPresenter and builds a tabbed pager with one DiscoverFragment per
 * tag, led by a 全部 page. The presenter's view is set in onCreate and cleared in onDestroy, and
 * lazyLoad starts the tag request. The host activity's toolbar becomes its action bar with an
 * empty title.
 */
package com.melnodex.melnodex.main.view.widget

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseFragment
import com.melnodex.melnodex.base.BaseFragmentAdapter
import com.melnodex.melnodex.bean.Common
import app.estate.view.TagListView
import app.data.AdPresenter
import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import kotlinx.android.synthetic.main.fragment_discover_tag.*

class DiscoverTagFragment : AbsBaseFragment(), TagListView {

    override fun showError(e: ExceptionUtil.RequestException) {
        ToastUtil.showToast(e.errorMsg)
        if (e.errorCode == ExceptionUtil.NETWORK_ERROR)
            statusView?.showNoNetwork()
        else
            statusView?.showError()
    }

    // Created lazily, on its first use in onCreate.
    val mPresenter: AdPresenter by lazy {
        AdPresenter()
    }
    val titles = ArrayList<String>()
    val fragments = ArrayList<Fragment>()
    // Titles and fragments are appended in step so index i of each describes the same page.
    // Neither list is cleared, so a repeated call appends another full set, including a second 全部
    // page, whose tag's first field is null.
    override fun showTagList(list: ArrayList<Common.Tag>) {
        // 全部
        titles.add("全部")
        fragments.add(DiscoverFragment.newInstance(Common.Tag(null, "全部")))
        for (tag in list) {
            titles.add(tag.name)
            fragments.add(DiscoverFragment.newInstance(tag))
        }

        // The pager and tabs are wired only while an activity is attached; a result arriving after
        // that only fills the lists.
        if (activity != null) {
            view_pager.setAdapter(BaseFragmentAdapter(childFragmentManager, fragments, titles))
            tab_layout.setupWithViewPager(view_pager)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast is unchecked, so the host must be an AppCompatActivity whose layout contains
        // the toolbar id.
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(activity.findViewById<Toolbar>(R.id.toolbar))
        activity.supportActionBar?.setTitle("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter.view = null
        super.onDestroy()
    }

    override fun lazyLoad() {
        mPresenter.loadTags()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_discover_tag
    }

    override fun initData() {
    }

    override fun initView() {
        statusView = multiple_status_view
    }
}
