/*
 * Lists a building's floors as tags. The caller passes one comma-separated string; initView splits
 * and orders it into the tags list. initData then lays that list out with a wrapping
 * FlexboxLayoutManager and a gray TagAdapter. The tags field is the only state the two steps
 * share, and TagAdapter receives that same list object.
 */
package com.melnodex.melnodex.main.view

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.Common
import app.estate.adapter.TagAdapter
import app.estate.listener.FloorNumberComparator
import com.melnodex.melnodex.utils.TagColorUtil
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import kotlinx.android.synthetic.main.activity_floor_detail.*

class FloorDetailActivity : AbsBaseActivity() {
    
    // Each Common.Tag pairs the raw floor text with its display label; only initView adds to this
    // list.
    private val tags = arrayListOf<Common.Tag>()
    
    companion object {
        private const val EXTRA_FLOOR_LIST = "floorList"
        
        // floorList holds floor values separated by commas, e.g. "5,3,12" becomes three tags in
        // initView.
        fun start(context: Context, floorList: String) {
            val intent = Intent(context, FloorDetailActivity::class.java)
            intent.putExtra(EXTRA_FLOOR_LIST, floorList)
            context.startActivity(intent)
        }
    }
    
    override fun initView() {
        // 解析楼层数据
        val floorList = intent.getStringExtra(EXTRA_FLOOR_LIST)
        // A null extra leaves tags empty. Entries are not trimmed, so "3, 1" yields "3" and " 1".
        // With two or more entries they are sorted by FloorNumberComparator, and each becomes a tag
        // such as "第 3 层".
        floorList?.split(",")?.let {
            // 排序
            val newFloorList = if (it.size > 1) it.sortedWith(FloorNumberComparator()) else it
            // 添加前后缀
            for (floor in newFloorList) tags.add(Common.Tag(floor, "第 $floor 层"))
        }
    }

    override fun getLayoutId() = R.layout.activity_floor_detail

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // All menu items are reported as handled; only home closes the screen.
        if (item?.itemId == android.R.id.home) finish()
        return true
    }

    override fun initListener() {}
    
    override fun initData() {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.mipmap.ic_left)
            // Unlike screens that clear the title, this one shows a fixed label.
            it.title = "在售楼层"
        }
        
        // Every tag uses the same fixed-size item layout and the GRAY colour type, so the floors
        // look alike whatever their number.
        with(recycler_view) {
            layoutManager = FlexboxLayoutManager(this@FloorDetailActivity).apply {
                // 方向
                setFlexDirection(FlexDirection.ROW)
                // 是否换行
                setFlexWrap(FlexWrap.WRAP)
                // 子项四周均分留白
                setJustifyContent(JustifyContent.SPACE_AROUND)
            }
            // 设置适配器
            adapter = TagAdapter(
                    this@FloorDetailActivity,
                    tags,
                    R.layout.layout_fixed_size_text_2,
                    TagColorUtil.ColorType.GRAY
            )
        }
    }

    override fun onDataReady() {}

}
