/*
 * Screen for entering or editing the location fields (community, road, building, floor, room) and
 * a remark for a listing in the category passed by the launching intent. initView reads the
 * category and id, sets the title and asks the presenter to load an existing item when an id is
 * present. The presenter is attached in onCreate and detached in onDestroy. The CategoryView
 * callbacks fill the fields, move the progress bar and open the image step when editing. The
 * picker, remark and submit listeners get the activity itself, and the companion accessors expose
 * the presenter, road lists, activity reference and remark held here.
 */
package com.melnodex.melnodex.main.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import com.melnodex.melnodex.utils.setup
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import app.estate.view.CategoryView
import app.data.EstateEditPresenter
import app.estate.listener.OtherCommunityRequiredListener
import app.estate.listener.OtherEstateSubmitListener
import app.estate.listener.OtherRemarkEditListener
import app.estate.listener.OtherRoadPickerListener
import app.estate.listener.OtherCommunityPickerListener
import com.melnodex.melnodex.utils.DialogUtil
import com.melnodex.melnodex.utils.RequestCodeUtil
import kotlinx.android.synthetic.main.activity_upload_other_estate.*

class AddEditOtherEstateActivity : AbsBaseActivity(), CategoryView {

    // Lazy reference to this activity, passed to the edit dialog and returned by getActivityOf.
    private val mActivity by lazy { this }
    private val mPresenter by lazy { EstateEditPresenter() }
    var category: Common.Category? = null
    var id: String? = null
    // Fetched from the presenter only on first access, then reused for the activity's lifetime.
    private val mRoadList by lazy { mPresenter.getRoadList() }
    private var roads: List<String> = ArrayList()
    // Starts as an empty string and may become null if an edit result carries no "content" extra.
    var detail: String? = ""
    val presenter get() = mPresenter

    // Only OtherData fills the fields; any other Data subtype is ignored and the fields and detail
    // stay unchanged.
    override fun <T : EstateBean.Item.Data> showCategory(category: Common.Category, data: T) {
        if (data is EstateBean.Item.OtherData) {
            si_community.setRightText(data.location.community)
            si_road.setRightText(data.location.road)
            si_building.setEditText(data.location.building.toCharArray())
            si_floor.setEditText(data.location.floor.toCharArray())
            si_room.setEditText(data.location.room.toCharArray())
            detail = data.elseInfo
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Attached before super.onCreate so the presenter already has its view for anything the
        // base creation triggers.
        mPresenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Cleared so the presenter keeps no reference to the destroyed activity.
        mPresenter.view = null
        super.onDestroy()
    }

    override fun onComplete() {
        progress_bar.visibility = View.VISIBLE
    }

    override fun showCategoryState(isEdit: Boolean, category: Common.Category?, id: String?) {
        if (isEdit) {
            // Both values are force-unwrapped, so an edit state with a null category or id throws
            // here.
            AddEditImageActivity.start(this, category!!, id!!)
        }
    }

    override fun onError() {
        progress_bar.visibility = View.GONE
    }

    // resetState and clearCategory behave the same as onError and only hide the progress bar.
    override fun resetState() = onError()

    override fun clearCategory() = onError()

    override fun getLayoutId() = R.layout.activity_upload_other_estate

    override fun initView() {
        // The non-null cast throws if the "category" extra is missing, so the null checks below
        // only guard the nullable field type.
        category = intent.getSerializableExtra("category") as Common.Category
        id = intent.getStringExtra("id")
        category?.let {
            when (it) {
                Common.Category.SECOND -> {
                    tv_title.text = "二手房信息"
                }
                Common.Category.RENT -> {
                    tv_title.text = "租房信息"
                }
                else -> {
                }
            }
        }
        // A new entry launched with a null or empty id loads nothing and leaves the fields blank.
        if (category != null && !id.isNullOrEmpty()) {
            mPresenter.loadItem(category!!, id!!)
        }
    }

    override fun onDataReady() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for the detail-edit request updates detail; a cancelled edit
        // keeps the previous text.
        if (resultCode == RESULT_OK && requestCode == RequestCodeUtil.EDIT_DETAIL) {
            detail = data?.extras?.getString("content")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed and shows the edit dialog instead of closing; other keys get default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtil.showEditDialog(mActivity)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            DialogUtil.showEditDialog(mActivity)
        }
        // Returns false for every item, including home after the dialog is shown.
        return false
    }

    override fun initListener() {
        si_road.setOnSettingItemClick(OtherRoadPickerListener(this))
        si_community.setOnSettingItemClick(OtherCommunityPickerListener(this))
        si_building.setOnSettingItemClick(OtherCommunityRequiredListener(this))
        si_detail.setOnSettingItemClick(OtherRemarkEditListener(this))
        btn_next.setOnClickListener(OtherEstateSubmitListener(this))
    }

    override fun initData() {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setup(true, R.mipmap.ic_left, "")
        }
    }

    // Static accessors give outside code the private presenter, road list and activity reference,
    // and both read and write access to roads.
    companion object Launcher {
        @JvmStatic fun getActivityOf(activity: AddEditOtherEstateActivity) = activity.mActivity
        @JvmStatic fun getRoadListOf(activity: AddEditOtherEstateActivity) = activity.mRoadList
        @JvmStatic fun getPresenterOf(activity: AddEditOtherEstateActivity) = activity.mPresenter
        @JvmStatic fun getRoads(activity: AddEditOtherEstateActivity) = activity.roads
        @JvmStatic fun setRoads(activity: AddEditOtherEstateActivity, roads: List<String>) { activity.roads = roads }
        @JvmStatic fun getDetail(activity: AddEditOtherEstateActivity) = activity.detail

        /**
         * id may be null for a new entry, in which case initView skips loading.
         */
        fun start(context: Context, category: Common.Category, id: String?) {
            val intent = Intent(context, AddEditOtherEstateActivity::class.java).apply {
                putExtra("category", category)
                putExtra("id", id)
            }
            context.startActivity(intent)
        }
    }
}
