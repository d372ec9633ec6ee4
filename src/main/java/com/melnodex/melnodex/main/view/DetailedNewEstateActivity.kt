/*
 * Shows the detail page of one new estate, loaded through EstateDetailPresenter from the category
 * and id passed in the Intent. The presenter's view reference is set before super.onCreate and
 * cleared in onDestroy. The presenter's result comes back through showNewData. That method saves
 * an EstateRecord stamped with the current time, fills the banner, price, area, floor and tag
 * views, and keeps the data for getNewData. The activity also implements the NewDataView methods
 * for dialling and showing a login prompt, and its companion exposes private state and start() to
 * other classes.
 */
package com.melnodex.melnodex.main.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.melnodex.melnodex.MelnoDexApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.Common.Category
import com.melnodex.melnodex.bean.EstateBean.Item.NewData
import com.melnodex.melnodex.bean.EstateRecord
import com.melnodex.melnodex.utils.DialogUtil
import com.melnodex.melnodex.utils.GlideUtil
import com.melnodex.melnodex.utils.TagColorUtil
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.estate.view.NewDataView
import app.data.EstateDetailPresenter
import app.estate.adapter.TagAdapter
import com.bumptech.glide.Glide
import com.melnodex.melnodex.utils.ActionBarHelper
import app.estate.listener.NewEstateRefreshListener
import app.estate.listener.HouseTypeAreaComparator
import app.estate.listener.NewEstateBannerClickListener
import app.estate.listener.NewEstateLoginListener
import unnamed.EstateMenuClickListener
import kotlinx.android.synthetic.main.activity_new_estate_detail.*
import kotlinx.android.synthetic.main.layout_image_view.view.*

class DetailedNewEstateActivity: AbsBaseActivity(), NewDataView {
    // ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
    override fun dialPhoneNumber(phoneNumber: String) {
        val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        dialIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(dialIntent)
    }

    private val presenter = EstateDetailPresenter()
    // Stays null until the first showNewData call, so getNewData returns null before then.
    private var newData: NewData? = null
    // Both lateinit fields are assigned in initView(). Calling getEstateId or getCategory earlier
    // throws UninitializedPropertyAccessException.
    lateinit var mId: String
    lateinit var mCategory: Category
    private val mActivity by lazy { this }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the presenter has its view before any base-class
        // setup runs.
        presenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Clears the reference so the presenter no longer points at a destroyed activity.
        presenter.view = null
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun showNewData(newData: NewData) {
        // Ends the pull-to-refresh animation as a success before the views are refilled.
        smart_refresh_layout.finishRefresh(true)
        this@DetailedNewEstateActivity.newData = newData
        with(newData) {
            // The house-type column gets a fallback text for a null or empty list, or else the
            // count, so three types give "3种户型". A cover with no imageUrl is stored with a blank
            // URL.
            presenter.mRepository.saveEstateRecord(EstateRecord(id, category, location.community, location.road,
                    if (houseTypeList.isNullOrEmpty()) "暂无户型信息" else "${houseTypeList.size}种户型", "", "${getFormattedPrice()}元/㎡",
                    cover?.imageUrl ?: "", System.currentTimeMillis()))

        }
        val dataList = ArrayList<View>()
        // Drops images whose url contains "default.jpg". Images with a null url are dropped too,
        // because null == false evaluates to false.
        newData.imgList?.filter {
            it.url?.contains("default.jpg") == false
        }?.forEach {
            val view = View.inflate(this@DetailedNewEstateActivity, R.layout.layout_image_view, null)
            Glide.with(view).load(it.getImageUrl(false)).apply(GlideUtil.placeOptions).into(view.iv_banner)
            dataList.add(view)
        }
        banner_estate_image.setData(dataList)
        banner_estate_image.setDelegate(NewEstateBannerClickListener(this, newData))
        tv_community.text = newData.location.community
        tv_road.text = newData.location.road
        tv_alias.text = newData.alias
        tv_id.text = newData.id
        tv_price.text = "${newData.getFormattedPrice()}元/㎡"
        tv_desc.text = newData.elseInfo
        // With no house types, both fields show "无" and their unit labels are INVISIBLE rather
        // than GONE, so the layout keeps their space.
        if (newData.houseTypeList.isNullOrEmpty()) {
            tv_area.text = "无"
            tv_area_unit.visibility = View.INVISIBLE
            tv_house_type.text = "无"
            tv_house_type_unit.visibility = View.INVISIBLE
        } else {
            tv_area_unit.visibility = View.VISIBLE
            tv_house_type_unit.visibility = View.VISIBLE
            // Sorts newData's own list in place, so the list that getNewData returns is also
            // reordered. After sorting, first and last give the two ends of the range.
            newData.houseTypeList.apply { if (size > 1) sortWith(HouseTypeAreaComparator()) }
            // With a single house type, the same formatted area appears on both sides of the dash.
            tv_area.text = "${newData.houseTypeList.first().formattedArea}-${newData.houseTypeList.last().formattedArea}"
            tv_house_type.text = newData.houseTypeList.size.toString()
        }
        tv_floor.text = "${newData.floor}"
        tv_start.text = newData.start
        // A new layout manager and a new adapter are created on every showNewData call, so a
        // refresh replaces the whole tag list.
        val manager = FlexboxLayoutManager(mActivity)
        // Flexbox layout options for the tag list
        manager.setFlexWrap(FlexWrap.WRAP)
        manager.setFlexDirection(FlexDirection.ROW)
        manager.setAlignItems(2)
        manager.setJustifyContent(JustifyContent.FLEX_START)
        recycler_view_tag.layoutManager = manager
        recycler_view_tag.adapter = TagAdapter(mActivity, newData.tagList,
                R.layout.layout_fixed_size_text_2, TagColorUtil.ColorType.GRAY)
    }

    override fun showLoginPrompt() {
        // The confirm action is handled by NewEstateLoginListener.
        DialogUtil.showConfirmDialog(mActivity, null, "还未登录，登录即可查看更多信息哦～", "去登录",
                null, NewEstateLoginListener(this))
    }

    override fun getLayoutId(): Int = R.layout.activity_new_estate_detail
    override fun initView() {
        // Uses the same keys that start() writes.
        mCategory = intent.getSerializableExtra("category") as Category
        mId = intent.getStringExtra("id")
        // Runs after mCategory and mId are set. The result arrives later through showNewData.
        presenter.loadDetail(mCategory, mId)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) finish()
        return true
    }

    override fun onDataReady() {}
    override fun initListener() {
        smart_refresh_layout.setOnRefreshListener(NewEstateRefreshListener(this))
        // All four views share one listener class, and the integer passed with each view tells
        // them apart.
        cl_house_type.setOnClickListener(EstateMenuClickListener(0, this))
        cl_floor.setOnClickListener(EstateMenuClickListener(1, this))
        fab_dialer.setOnClickListener(EstateMenuClickListener(2, this))
        iv_clip.setOnClickListener(EstateMenuClickListener(3, this))
    }

    override fun initData() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            ActionBarHelper.setup(this, true, R.mipmap.ic_left_white, "")
        }
        tv_community.typeface = MelnoDexApplication.mTextTypeFace
        tv_road.typeface = MelnoDexApplication.mTextTypeFace
    }

    // The getters expose private fields and the presenter to other classes. Unlike them, start()
    // is not @JvmStatic.
    companion object EstateLauncher {
        @JvmStatic fun getCategory(activity: DetailedNewEstateActivity) = activity.mCategory
        @JvmStatic fun getEstateId(activity: DetailedNewEstateActivity) = activity.mId
        @JvmStatic fun getNewData(activity: DetailedNewEstateActivity) = activity.newData
        @JvmStatic fun getPresenter(activity: DetailedNewEstateActivity) = activity.presenter
        @JvmStatic fun getActivity(activity: DetailedNewEstateActivity) = activity.mActivity
        fun start(context: Context, category: Category, id: String) {
            val intent = Intent(context, DetailedNewEstateActivity::class.java)
            intent.putExtra("category", category)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
}
