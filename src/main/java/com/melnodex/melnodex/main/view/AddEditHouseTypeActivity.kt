/*
 * Collects a house type's room, hall and toilet counts, area, price and detail text for one estate
 * entry, either starting blank or prefilled from a HouseType passed in. start() packs the
 * category, id and optional HouseType into the intent. initView reads them back and fills the
 * SettingItem fields, and initListener hands this activity to the picker, description and submit
 * listeners. A lazily created EstateEditPresenter is attached as the view from onCreate until
 * onDestroy, and its callbacks show or hide the progress bar. Detail text returned under
 * RequestCodeUtil.EDIT_DETAIL replaces detailContent.
 */
package com.melnodex.melnodex.main.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar

import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.Common.Category
import com.melnodex.melnodex.bean.Common.HouseType
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.utils.RequestCodeUtil
import com.melnodex.melnodex.view.SettingItem

import app.estate.view.CategoryView
import app.data.EstateEditPresenter
import app.estate.listener.HallCountPickerListener
import app.estate.listener.HouseDescriptionListener
import app.estate.listener.HouseTypeSubmitListener
import app.estate.listener.RoomCountPickerListener
import app.estate.listener.ToiletCountPickerListener
import com.melnodex.melnodex.utils.ActionBarHelper

class AddEditHouseTypeActivity : AbsBaseActivity(), CategoryView {
    var houseType: HouseType? = null
    var detailContent: String? = ""
    /**
     * Lazily yields this same activity instance; activityOf() and the companion's
     * activityOf(activity) both return it.
     */
    val activityDelegate by lazy {
        this
    }
    private val presenterDelegate by lazy {
        EstateEditPresenter()
    }
    lateinit var category: Category
    lateinit var id: String

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view is attached before super.onCreate runs, so it is already set during whatever
        // the base class does in onCreate.
        getPresenter().view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Once cleared, callers that use presenter.view through a safe call, as
        // AddEditImageActivity does, no longer reach this destroyed activity.
        getPresenter().view = null
        super.onDestroy()
    }

    override fun <T : EstateBean.Item.Data> showCategory(category: Category, data: T) {}

    override fun onComplete() {
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        progressBar.visibility = View.VISIBLE
    }

    /**
     * On success, a NEW category keeps the screen open and any other category, including null,
     * closes it. A failed result changes nothing.
     */
    override fun showCategoryState(success: Boolean, category: Category?, id: String?) {
        if (success) {
            when (category) {
                Category.NEW -> return
                else -> finish()
            }
        }
    }

    override fun onError() {
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        progressBar.visibility = View.GONE
    }

    override fun resetState() = onError()

    override fun clearCategory() = onError()


    /**
     * category and id are lateinit, so categoryOf() and idOf() throw
     * UninitializedPropertyAccessException if called before initView has read the intent.
     */
    fun activityOf() = activityDelegate
    fun houseTypeOf() = houseType
    fun detailContentOf() = detailContent
    fun presenterOf() = getPresenter()
    fun categoryOf() = category
    fun idOf() = id

    companion object {
        /**
         * JvmStatic exposes these as static methods on the class for Java callers, taking the
         * activity explicitly.
         */
        @JvmStatic fun activityOf(activity: AddEditHouseTypeActivity) = activity.activityDelegate
        @JvmStatic fun detailContentOf(activity: AddEditHouseTypeActivity) = activity.detailContent
        /**
         * Passing a null houseType opens the screen in add mode with the default field values set
         * in initView.
         */
        fun start(context: Context, category: Category, id: String, houseType: HouseType?) {
            val starter = Intent(context, AddEditHouseTypeActivity::class.java)
            starter.putExtra("category", category)
            starter.putExtra("id", id)
            starter.putExtra("houseType", houseType)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_house_type
    }

    override fun initView() {
        // Both category and id are required: a missing category fails the cast and a missing id
        // fails the !! check, each throwing. houseType may be absent and then stays null.
        category = intent.getSerializableExtra("category") as Category
        id = intent.getStringExtra("id")!!
        houseType = intent.getSerializableExtra("houseType") as HouseType?
        val area = findViewById<SettingItem>(R.id.si_area)
        area.setEditText("0.0".toCharArray())
        val price = findViewById<SettingItem>(R.id.si_price)
        price.setEditText("0.0".toCharArray())
        if (houseType != null) {
            val room = findViewById<SettingItem>(R.id.si_room)
            // Counts are shown as plain text, e.g. a roomNumber of 3 shows "3".
            room.setRightText(houseType!!.roomNumber.toString())
            val hall = findViewById<SettingItem>(R.id.si_hall)
            hall.setRightText(houseType!!.hallNumber.toString())
            val toilet = findViewById<SettingItem>(R.id.si_toilet)
            toilet.setRightText(houseType!!.toiletNumber.toString())
            val area = findViewById<SettingItem>(R.id.si_area)
            area.setEditText(houseType!!.area.toString().toCharArray())
            val price = findViewById<SettingItem>(R.id.si_price)
            price.setEditText(houseType!!.price.toString().toCharArray())
            val detail = findViewById<SettingItem>(R.id.si_detail)
            // A null detail shows an empty field, but detailContent below still becomes null
            // rather than "".
            detail.setEditText((houseType!!.detail ?: "").toCharArray())
            detailContent = houseType!!.detail
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for EDIT_DETAIL is used, so a cancelled edit keeps the previous
        // detailContent. A result without a "content" extra sets it to null.
        if (resultCode == RESULT_OK && requestCode == RequestCodeUtil.EDIT_DETAIL) {
            detailContent = data?.extras?.getString("content")
        }
    }

    /**
     * Returns true for every item, and only the home button closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    /**
     * Each SettingItem gets a listener built around this activity, and the add button gets the
     * submit listener.
     */
    override fun initListener() {
        val room = findViewById<SettingItem>(R.id.si_room)
        room.setOnSettingItemClick(RoomCountPickerListener(this))
        val hall = findViewById<SettingItem>(R.id.si_hall)
        hall.setOnSettingItemClick(HallCountPickerListener(this))
        val toilet = findViewById<SettingItem>(R.id.si_toilet)
        toilet.setOnSettingItemClick(ToiletCountPickerListener(this))
        val detail = findViewById<SettingItem>(R.id.si_detail)
        detail.setOnSettingItemClick(HouseDescriptionListener(this))
        val btnAdd = findViewById<Button>(R.id.btn_add)
        btnAdd.setOnClickListener(HouseTypeSubmitListener(this))
    }

    /**
     * Uses the toolbar as the action bar and passes the ic_left icon and an empty string to
     * ActionBarHelper.setup; nothing is done when no action bar is available.
     */
    override fun initData() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            ActionBarHelper.setup(
                actionBar, true,
                R.mipmap.ic_left, ""
            )
        }
    }

    override fun onDataReady() {}

    fun getPresenter(): EstateEditPresenter {
        return presenterDelegate
    }
}
