/*
 * Shows the details of one estate identified by a category and an id. `start` passes these in as
 * intent extras, `initView` reads them and asks `EstateDetailPresenter` to load the estate, and
 * the presenter calls `showOtherData` back to fill the banner, text fields and tag list. Each
 * displayed result is also saved as a visit record through the presenter's repository.
 * Pull-to-refresh, the login prompt, dialing and the two copy buttons are each handled by a
 * separate listener object. The companion's static getters expose the presenter, category, id and
 * activity reference to outside code.
 */
package com.melnodex.melnodex.main.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.melnodex.melnodex.MelnoDexApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.bean.EstateRecord
import app.estate.view.OtherDataView
import app.data.EstateDetailPresenter
import app.estate.adapter.TagAdapter
import com.melnodex.melnodex.utils.DialogUtil
import com.melnodex.melnodex.utils.GlideUtil
import com.melnodex.melnodex.utils.TagColorUtil
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.melnodex.melnodex.utils.ActionBarHelper
import app.estate.listener.OtherEstateBannerClickListener
import app.estate.listener.OtherEstateLoginListener
import app.estate.listener.OtherEstateRefreshListener
import kotlinx.android.synthetic.main.activity_other_estate_detail.*
import kotlinx.android.synthetic.main.layout_image_view.view.*
import unnamed.EstateCopyClickListener

class DetailedOtherEstateActivity : AbsBaseActivity(), OtherDataView {
    private lateinit var mCategory: Common.Category
    private lateinit var mId: String
    /**
     * The presenter is created with the activity and lives as long as it does; only its view link
     * changes, in `onCreate` and `onDestroy`.
     */
    private val presenter = EstateDetailPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Attached before `super.onCreate` runs and cleared before `super.onDestroy`, so the
        // presenter holds a view reference only during the activity's lifetime.
        presenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter.view = null
        super.onDestroy()
    }


    @SuppressLint("SetTextI18n")
    override fun showOtherData(otherData: EstateBean.Item.OtherData) {
        // Ends the pull-to-refresh animation as successful on every delivery, whether the data
        // came from the first load or from a refresh.
        smart_refresh_layout.finishRefresh(true)
        // A missing `houseType` falls back to the placeholder type text and to an empty area and
        // price; with `formattedArea` "89" and `formattedPrice` "300" the record stores "89㎡" and
        // "300万".
        val estateRecord = EstateRecord(
            estateId = otherData.id,
            category = otherData.category,
            community = otherData.location.community,
            road = otherData.location.road,
            houseType = otherData.houseType?.type ?: "暂无户型",
            area = otherData.houseType?.let { "${it.formattedArea}㎡" } ?: "",
            price = otherData.houseType?.let { "${it.formattedPrice}万" } ?: "",
            cover = otherData.cover?.imageUrl ?: "",
            accessTime = System.currentTimeMillis()
        )
        // Saved on each call with the current time, so every refresh stores another visit.
        presenter.mRepository.saveEstateRecord(estateRecord)
        val viewList = mutableListOf<View>()
        // Images whose url contains "default.jpg" are dropped, and so are images with a null url,
        // because `null == false` is false. Each kept image gets its own inflated view, loaded by
        // Glide.
        otherData.imgList?.asSequence()
            ?.filter { it.url?.contains("default.jpg") == false }
            ?.toList()?.forEach { imageUrl ->
                View.inflate(this, R.layout.layout_image_view, null).also {
                    Glide.with(it).load(imageUrl.getImageUrl(false)).apply(GlideUtil.placeOptions).into(it.iv_banner)
                    viewList.add(it)
                }
            }
        // Replaces the banner's pages; if every image was filtered out, the banner receives an
        // empty list.
        banner_estate_image.setData(viewList)
        banner_estate_image.setDelegate(OtherEstateBannerClickListener(otherData, this))
        tv_community.text = otherData.location.community
        tv_road.text = otherData.location.road
        tv_id.text = otherData.id
        tv_floor.text = otherData.location.floor
        tv_desc.text = otherData.elseInfo
        tv_price.text = otherData.houseType?.let { "${it.formattedPrice}万/套" } ?: ""
        // When `houseType` is absent, area and unit type are set to null and so appear empty,
        // while price falls back to an empty string.
        tv_area.text = otherData.houseType?.formattedArea
        tv_house_type_unit.text = otherData.houseType?.type
        // The adapter's list is replaced in place and redrawn. The safe call skips this if
        // `initData` has not yet created `tagAdapter`, and a null `tagList` leaves the previous
        // tags showing.
        otherData.tagList?.apply { tagAdapter?.run { items.clear();items.addAll(this@apply);notifyDataSetChanged() } }
    }

    override fun showLoginPrompt() {
        // The message says the user is not logged in yet, and the button text invites them to log
        // in; the click is passed to `OtherEstateLoginListener`.
        DialogUtil.showConfirmDialog(
            mActivity,
            null,
            "还未登录，登录即可查看更多信息哦～",
            "去登录",
            null,
            OtherEstateLoginListener(this)
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_other_estate_detail

    override fun initView() {
        // Both extras are the ones written by `start`; the category is read back as a Serializable
        // and cast, and the load starts with these values.
        mCategory = intent.getSerializableExtra("category") as Common.Category
        mId = intent.getStringExtra("id")
        presenter.loadDetail(mCategory, mId)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's up button closes the screen; true is returned for every item, so none
        // falls through to default menu handling.
        if (item?.itemId == android.R.id.home) finish()
        return true
    }

    override fun initListener() {
        smart_refresh_layout.setOnRefreshListener(OtherEstateRefreshListener(this))
        // the first argument selects which button the listener handles
        fab_dialer.setOnClickListener(EstateCopyClickListener(0, this))
        iv_clip.setOnClickListener(EstateCopyClickListener(1, this))
    }

    override fun initData() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            ActionBarHelper.setup(this, true, R.mipmap.ic_left_white, "")
        }
        tv_community.typeface = MelnoDexApplication.mTextTypeFace
        tv_road.typeface = MelnoDexApplication.mTextTypeFace
        // Tags are laid out left to right and wrap onto new lines as needed.
        recycler_view_tag.layoutManager = FlexboxLayoutManager(mActivity).apply {
            setFlexWrap(FlexWrap.WRAP)
            setFlexDirection(FlexDirection.ROW)
            setAlignItems(2)
            setJustifyContent(JustifyContent.FLEX_START)
        }
        // Starts with an empty list that `showOtherData` fills later.
        tagAdapter = TagAdapter(mActivity, arrayListOf(), R.layout.layout_fixed_size_text_2, TagColorUtil.ColorType.GRAY)
        recycler_view_tag.adapter = tagAdapter
    }

    override fun onDataReady() = Unit

    companion object {
        /**
         * `getCategory` and `getEstateId` throw `UninitializedPropertyAccessException` if called
         * before `initView` has assigned the lateinit fields.
         */
        @JvmStatic fun getPresenter(activity: DetailedOtherEstateActivity) = activity.presenter
        @JvmStatic fun getCategory(activity: DetailedOtherEstateActivity) = activity.mCategory
        @JvmStatic fun getEstateId(activity: DetailedOtherEstateActivity) = activity.mId
        @JvmStatic fun getActivity(activity: DetailedOtherEstateActivity) = activity.mActivity
        /**
         * Puts the two extras that `initView` reads, under the same keys "category" and "id".
         */
        fun start(context: Context, category: Common.Category, id: String) {
            Intent(context, DetailedOtherEstateActivity::class.java).also {
                it.putExtra("category", category)
                it.putExtra("id", id)
            }.also { context.startActivity(it) }
        }
    }

    /**
     * Resolves to the activity itself and is passed wherever a context or activity is needed.
     */
    private val mActivity by lazy { this }

    private var tagAdapter: TagAdapter? = null


    /**
     * `ACTION_DIAL` opens the dialer with the number filled in but does not place the call; the
     * new-task flag is set on the intent.
     */
    override fun dialPhoneNumber(phoneNumber: String) {
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")).also {
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.also { startActivity(it) }
    }
}
