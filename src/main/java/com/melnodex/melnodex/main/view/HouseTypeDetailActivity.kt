/*
 * Shows a read-only list of an estate's house types, with a dial shortcut in the toolbar. The
 * category and id come from start as extras, and the presenter is attached in onCreate. initView
 * asks the presenter to load once, and showHouseTypes then builds a fresh adapter from the result.
 * Progress callbacks toggle the bar, and showCategoryState is ignored.
 */
package com.melnodex.melnodex.main.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import app.estate.view.HouseTypeView
import app.data.EstateEditPresenter
import app.estate.adapter.HouseTypeAdapter
import com.melnodex.melnodex.utils.UserDataUtil

class HouseTypeDetailActivity : AbsBaseActivity(), HouseTypeView {
    private val mPresenter by lazy { EstateEditPresenter() }
    private lateinit var mCategory: Common.Category
    private lateinit var mId: String
    override fun getLayoutId(): Int {
        return R.layout.activity_house_type_detail
    }

    override fun initView() {
        mCategory = intent.getSerializableExtra("category") as Common.Category
        mId = intent.getStringExtra("id")
        // Loaded only here, so unlike the editable screen this list is not refreshed when the
        // activity resumes.
        mPresenter.loadHouseTypes(mCategory, mId)

    }

    override fun <T : EstateBean.Item.Data> showCategory(category: Common.Category, data: T) {}

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.customer_service -> {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + UserDataUtil.partAPhoneNumber))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            android.R.id.home -> {
                finish()
            }
        }
        // Every item counts as handled, including ones not matched above.
        return true
    }

    override fun initListener() {}
    override fun initData() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.mipmap.ic_left)
            title = "在售户型"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Attached before super.onCreate, so the presenter already has its view if the base class
        // runs initView and its load there.
        mPresenter.view = this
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
        // Each call sets a new layout manager and adapter, and a null list shows as empty. The
        // true flag passed here differs from the edit screen's false.
        findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            it.adapter = HouseTypeAdapter(this@HouseTypeDetailActivity, list ?: ArrayList<Common.HouseType>(),
                    R.layout.item_house_type, true)
        }
    }

    override fun showCategoryState(success: Boolean, category: Common.Category?, id: String?) {
    }

    override fun onError() {
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE

    }

    /**
     * Both only hide the progress bar, as onError does.
     */
    override fun resetState() = onError()

    override fun clearCategory() = onError()

    companion object {
        fun start(context: Context, category: Common.Category, id: String) {
            val intent = Intent(context, HouseTypeDetailActivity::class.java)
            intent.putExtra("category", category)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }


}
