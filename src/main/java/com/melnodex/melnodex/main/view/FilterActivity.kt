/*
 * Shows a filter screen with three fixed option groups: listing class, room layout and feature
 * tags. initView fills each group into its own FilterRecyclerView. The screen is opened with a
 * plain startActivity, so nothing is returned to the caller, and it registers no listeners of its
 * own.
 */
package com.melnodex.melnodex.main.view

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import app.estate.view.FilterView
import com.melnodex.melnodex.view.FilterRecyclerView
import kotlinx.android.synthetic.main.activity_filter.*

class FilterActivity : AbsBaseActivity(), FilterView {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FilterActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_filter

    override fun initView() {

        // The labels are hardcoded, and each group gets its own new mutable list.
        frv_estate_class.setData(mutableListOf(
                FilterRecyclerView.FilterItem("新房"),
                FilterRecyclerView.FilterItem("租房"),
                FilterRecyclerView.FilterItem("二手房")
        ))

        frv_estate_type.setData(mutableListOf(
                FilterRecyclerView.FilterItem("一室一厅"),
                FilterRecyclerView.FilterItem("二室一厅"),
                FilterRecyclerView.FilterItem("三室二厅")
        ))

        frv_estate_tag.setData(mutableListOf(
                FilterRecyclerView.FilterItem("停车位"),
                FilterRecyclerView.FilterItem("电梯"),
                FilterRecyclerView.FilterItem("出行方便"),
                FilterRecyclerView.FilterItem("学校周边"),
                FilterRecyclerView.FilterItem("高档装修"),
                FilterRecyclerView.FilterItem("家电齐全"),
                FilterRecyclerView.FilterItem("独立厨卫"),
                FilterRecyclerView.FilterItem("市中心"),
                FilterRecyclerView.FilterItem("高绿化")
        ))
    }

    // Every menu item counts as handled, but only the home button finishes the activity.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) finish()
        return true
    }

    override fun initListener() {}

    override fun initData() {
        // The home button gets the left-arrow icon, and the action bar title is left as is rather
        // than cleared or set.
        setSupportActionBar(toolbar_filter)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.mipmap.ic_left)
        }
    }

    override fun onDataReady() {}

}
