/*
 * Shows an estate's house types in an editable list and keeps the add button in line with how many
 * exist. The category and id come in as intent extras from start. The presenter is attached in
 * onCreate, detached in onDestroy and asked to reload on every onResume. It answers through the
 * HouseTypeView callbacks: showHouseTypes refills the adapter, showCategoryState opens
 * AddEditTagActivity, and the progress callbacks toggle the bar. Click handlers receive this
 * activity and can read category, estateId and presenter.
 */
package com.melnodex.melnodex.main.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import app.estate.view.HouseTypeView
import app.data.EstateEditPresenter
import app.estate.adapter.HouseTypeAdapter
import unnamed.HouseTypeButtonListener
import unnamed.HouseTypeClickHandler

class HouseTypeActivity : AbsBaseActivity(), HouseTypeView {
    private val mPresenter by lazy { EstateEditPresenter() }
    private lateinit var mCategory: Common.Category
    private lateinit var mId: String
    private var adapter: HouseTypeAdapter? = null
    /**
     * Read-only views of the extras and presenter, so the listener and handler objects given this
     * activity can reach them.
     */
    val category get() = mCategory
    val estateId get() = mId
    val presenter get() = mPresenter
    override fun getLayoutId(): Int {
        return R.layout.activity_update_house_type
    }

    override fun initView() {
        // Reads the extras put by start. Launching without them fails here, because the cast and
        // these non-null fields need both values.
        mCategory = intent.getSerializableExtra("category") as Common.Category
        mId = intent.getStringExtra("id")

    }

    override fun <T : EstateBean.Item.Data> showCategory(category: Common.Category, data: T) {}

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return true
    }

    override fun initListener() {
        // Both buttons share one listener class, told apart by the first argument: 0 for next
        // step, 1 for add.
        findViewById<TextView>(R.id.tv_next_step).setOnClickListener(HouseTypeButtonListener(0, this))
        findViewById<Button>(R.id.btn_add).setOnClickListener(HouseTypeButtonListener(1, this))
    }

    override fun initData() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.mipmap.ic_left)
            title = ""
        }
        findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(this@HouseTypeActivity, LinearLayoutManager.VERTICAL, false)
            // Starts empty. showHouseTypes refills this same list in place rather than replacing
            // the adapter.
            adapter = HouseTypeAdapter(this@HouseTypeActivity,
                    ArrayList<Common.HouseType>(), R.layout.item_house_type, false)
            adapter?.deleteCallback = HouseTypeClickHandler(1, this@HouseTypeActivity)
            adapter?.itemCallback = HouseTypeClickHandler(0, this@HouseTypeActivity)
            it.adapter = adapter
        }

    }

    override fun onResume() {
        // Loading on every resume, not just once, refreshes the list after returning from another
        // screen.
        mPresenter.loadHouseTypes(mCategory, mId)
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter.view = this
        // The view is attached before super.onCreate so the presenter can report back during any
        // base setup.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter.view = null
        super.onDestroy()
    }

    override fun onDataReady() {}

    override fun onComplete() {
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
    }

    override fun showHouseTypes(list: ArrayList<Common.HouseType>?) {
        // Only categories other than NEW are capped at one house type. With one or more items the
        // add button is disabled, grayed and shows a limit message. With zero items it is green
        // and clickable again. For NEW this method leaves the button alone.
        if (mCategory != Common.Category.NEW && list != null) {
            if (list.size >= 1) {
                findViewById<Button>(R.id.btn_add).isClickable = false
                findViewById<Button>(R.id.btn_add).setBackgroundResource(R.drawable.shape_tag_gray)
                findViewById<Button>(R.id.btn_add).text = "至多添加一个户型"
            } else {
                findViewById<Button>(R.id.btn_add).setBackgroundResource(R.drawable.shape_button_green)
                findViewById<Button>(R.id.btn_add).isClickable = true
                findViewById<Button>(R.id.btn_add).text = "添加"

            }
        }
        // A null list leaves the current rows shown. Otherwise the new list replaces them, so 2
        // old items and 1 new item gives 1 row.
        if (list != null)
            adapter?.run {
                items.clear()
                items.addAll(list)
                notifyDataSetChanged()
            }
    }

    override fun showCategoryState(success: Boolean, category: Common.Category?, id: String?) {
        // When success is true, both category and id must be non-null, or the !! throws.
        if (success) AddEditTagActivity.start(this, category!!, id!!)

    }

    override fun onError() {
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
    }

    /**
     * Both only hide the progress bar, the same as onError.
     */
    override fun resetState() = onError()

    override fun clearCategory() = onError()

    companion object {
        // JvmStatic accessors let Java code read the same fields as the properties above.
        @JvmStatic fun getCategory(activity: HouseTypeActivity) = activity.mCategory
        @JvmStatic fun getEstateId(activity: HouseTypeActivity) = activity.mId
        fun start(context: Context, category: Common.Category, id: String) {
            val intent = Intent(context, HouseTypeActivity::class.java)
            intent.putExtra("category", category)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }


}
