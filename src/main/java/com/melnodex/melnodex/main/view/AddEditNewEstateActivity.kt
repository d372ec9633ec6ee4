/*
 * A form screen for adding or editing a new-home estate listing. With a non-empty "id" extra it
 * asks the presenter to load that item, and showCategory fills the form when the data arrives;
 * without one, initView fills default values. The picker, remark and submit listeners set up in
 * initListener get and change this screen's state (road names, sale-state index, date, floor tags,
 * remark) through the companion's static accessors. The presenter's view is set before
 * super.onCreate runs and cleared in onDestroy. A successful submit reported to showCategoryState
 * opens the image screen for the same category and id.
 */
package com.melnodex.melnodex.main.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import com.melnodex.melnodex.utils.ActionBarHelper
import app.estate.listener.CommunityPickerListener
import app.estate.listener.CommunityRequiredListener
import app.estate.listener.EstateDatePickerListener
import app.estate.listener.FloorPickerListener
import app.estate.listener.NewEstateSubmitListener
import app.estate.listener.RemarkEditListener
import app.estate.listener.RoadPickerListener
import app.estate.listener.SaleStatusPickerListener
import app.data.EstateEditPresenter
import app.estate.view.CategoryView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.utils.DialogUtil
import com.melnodex.melnodex.utils.RequestCodeUtil
import kotlinx.android.synthetic.main.activity_upload_new_estate.*
import java.util.Calendar

class AddEditNewEstateActivity : AbsBaseActivity(), CategoryView {

    /**
     * Created on first access, which is onCreate assigning its view.
     */
    val mPresenter by lazy { EstateEditPresenter() }
    private val mCalendar: Calendar by lazy { Calendar.getInstance() }
    /**
     * mCalendar must be declared above these fields, since initializers run in order and
     * they read it. The date is taken once, when the activity is constructed.
     */
    var year = mCalendar.get(Calendar.YEAR)
    var month = mCalendar.get(Calendar.MONTH) + 1
    var day = mCalendar.get(Calendar.DAY_OF_MONTH)
    /**
     * Fetched from the presenter only when first read, which in this class happens only through
     * the companion's getRoadList.
     */
    val mRoadList by lazy { mPresenter.getRoadList() }
    var estateId: String? = null
        private set
    var roadNames: List<String> = ArrayList()
    /**
     * Filled together with tags in showCategory, so each floor name appears once in each list, and
     * the tag uses the name for both of its values.
     */
    var floorNames: ArrayList<String> = ArrayList()
        private set
    var tags = ArrayList<Common.Tag>()
        private set
    /**
     * Starts as an empty string; an EDIT_DETAIL result without a "content" extra sets it to null.
     */
    var elseInfo: String? = ""
        private set

    /**
     * Lazily holds this activity itself.
     */
    val mActivity by lazy { this }

    /**
     * Index 0, the on-sale value, is the default state for a new listing and the fallback when a
     * loaded state is not in this array.
     */
    val mStateList by lazy {
        arrayOf(EstateBean.Item.NewData.STATE.ON_SALE.value, EstateBean.Item.NewData.STATE.PRE_SALE.value)
    }

    /**
     * Index into mStateList that the sale-state picker starts from.
     */
    var selectedIndex: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_upload_new_estate

    /**
     * Only NewData fills the form; any other data type is ignored.
     */
    override fun <T : EstateBean.Item.Data> showCategory(category: Common.Category, data: T) {
        if (data is EstateBean.Item.NewData) {
            si_community.setRightText(data.location.community)
            si_road.setRightText(data.location.road)
            si_building.setEditText(data.location.building.toCharArray())
            si_address.setEditText(data.location.detail.toCharArray())
            si_alias.setEditText((data.alias ?: "").toCharArray())
            si_floor.setEditText(data.floor.toString().toCharArray())
            si_price.setEditText(data.price.toString().toCharArray())
            si_state.setRightText(data.state)
            si_start.setRightText(data.start)
            // The dialogs start from the estate's own state and date; a start such as "待定" keeps today.
            selectedIndex = maxOf(0, mStateList.indexOf(data.state))
            Regex("(\\d+)-(\\d+)-(\\d+)").matchEntire(data.start)?.destructured?.let { (y, m, d) -> year = y.toInt(); month = m.toInt(); day = d.toInt() }
            si_floor_list.setRightText(data.floorList)
            // Empty pieces are dropped, so an empty floorList adds no tags and "1,,3" adds "1" and
            // "3". If this runs a second time, the entries are appended again.
            data.floorList.split(",")
                    .filter { it.isNotEmpty() }
                    .forEach { tags.add(Common.Tag(it, it)); floorNames.add(it) }
            elseInfo = data.elseInfo
        }
    }

    override fun initView() {
        estateId = intent.getStringExtra("id")
        // A null or empty id means add mode. The start date is shown unpadded from the 1-based
        // month, so single-digit months and days keep one digit.
        if (estateId.isNullOrEmpty()) {
            si_floor.setEditText("1".toCharArray())
            si_price.setEditText("0.0".toCharArray())
            si_state.setRightText(mStateList[0])
            si_start.setRightText("$year-$month-$day")
            si_floor_list.setRightText("无")
        } else {
            // The non-null assertion holds because isNullOrEmpty was false.
            mPresenter.loadItem(Common.Category.NEW, estateId!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view is set before the base onCreate, so presenter callbacks made during it can
        // reach this activity.
        mPresenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter.view = null
        super.onDestroy()
    }

    /**
     * The progress bar is shown here and hidden by onError; resetState and clearCategory reuse
     * that hiding.
     */
    override fun onComplete() {
        progress_bar.visibility = View.VISIBLE
    }

    /**
     * On success both category and id must be non-null, or the assertions throw.
     */
    override fun showCategoryState(success: Boolean, category: Common.Category?, id: String?) {
        if (success) {
            AddEditImageActivity.start(this, category!!, id!!)
        }
    }

    override fun onError() {
        progress_bar.visibility = View.GONE
    }

    override fun resetState() = onError()

    override fun clearCategory() = onError()

    /**
     * Only RESULT_OK with EDIT_DETAIL changes state; any other request code or result is ignored,
     * and the base method is not called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                RequestCodeUtil.EDIT_DETAIL -> elseInfo = data?.extras?.getString("content")
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Returning true consumes the back key, so the activity stays open and the dialog is
            // shown instead.
            KeyEvent.KEYCODE_BACK -> {
                DialogUtil.showEditDialog(mActivity)
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * The toolbar's home button shows the same dialog; false is returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> DialogUtil.showEditDialog(mActivity)
        }
        return false
    }

    override fun initListener() {
        si_road.setOnSettingItemClick(RoadPickerListener(this))
        si_community.setOnSettingItemClick(CommunityPickerListener(this))
        si_building.setOnSettingItemClick(CommunityRequiredListener(this))
        si_state.setOnSettingItemClick(SaleStatusPickerListener(this))
        si_start.setOnSettingItemClick(EstateDatePickerListener(this) )
        si_floor_list.setOnSettingItemClick(FloorPickerListener(this))
        si_detail.setOnSettingItemClick(RemarkEditListener(this))
        btn_next.setOnClickListener(NewEstateSubmitListener(this))

    }

    override fun initData() {
        setSupportActionBar(toolbar)
        // Shows the up arrow with the ic_left icon and an empty title.
        supportActionBar?.let { ActionBarHelper.setup(it, true, R.mipmap.ic_left, "") }

    }

    override fun onDataReady() {
    }

    /**
     * Static accessors let the listener classes read the lazy values and the fields with private
     * setters, and write the road names, state index and date parts.
     */
    companion object {
        @JvmStatic fun getActivityOf(activity: AddEditNewEstateActivity) = activity.mActivity
        @JvmStatic fun getPresenterOf(activity: AddEditNewEstateActivity) = activity.mPresenter
        @JvmStatic fun getRoadList(activity: AddEditNewEstateActivity) = activity.mRoadList
        @JvmStatic fun getRoadNames(activity: AddEditNewEstateActivity) = activity.roadNames
        @JvmStatic fun setRoadNames(activity: AddEditNewEstateActivity, roadNames: List<String>) { activity.roadNames = roadNames }
        @JvmStatic fun getStates(activity: AddEditNewEstateActivity) = activity.mStateList
        @JvmStatic fun getStateIndex(activity: AddEditNewEstateActivity) = activity.selectedIndex
        @JvmStatic fun setStateIndex(activity: AddEditNewEstateActivity, index: Int) { activity.selectedIndex = index }
        @JvmStatic fun getYear(activity: AddEditNewEstateActivity) = activity.year
        @JvmStatic fun getMonth(activity: AddEditNewEstateActivity) = activity.month
        @JvmStatic fun getDay(activity: AddEditNewEstateActivity) = activity.day
        @JvmStatic fun setYear(activity: AddEditNewEstateActivity, year: Int) { activity.year = year }
        @JvmStatic fun setMonth(activity: AddEditNewEstateActivity, month: Int) { activity.month = month }
        @JvmStatic fun setDay(activity: AddEditNewEstateActivity, day: Int) { activity.day = day }
        @JvmStatic fun getTags(activity: AddEditNewEstateActivity) = activity.tags
        @JvmStatic fun getFloorNames(activity: AddEditNewEstateActivity) = activity.floorNames
        @JvmStatic fun getElseInfo(activity: AddEditNewEstateActivity) = activity.elseInfo

        /**
         * Passing a null id opens the screen in add mode.
         */
        fun start(context: Context, id: String?) {
            val intent = Intent(context, AddEditNewEstateActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
}
