/*
 * Form screen for leaving contact details, with road and community pickers and a submit button,
 * each handled by a separate listener class built around this activity. EstateEditPresenter is
 * attached as the CategoryView in onCreate and detached in onDestroy. Its callbacks toggle the
 * progress bar, and showCategoryState moves on to MainActivity. Leaving with the back key or the
 * toolbar up arrow opens an edit dialog instead of closing the screen directly. The road list is
 * fetched from the presenter once and cached; the selection is replaced as a whole through the
 * companion setter.
 */
package com.melnodex.melnodex.main.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.melnodex.melnodex.utils.ActionBarHelper
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import app.estate.view.CategoryView
import app.estate.listener.NewContactSubmitListener
import app.estate.listener.ContactCommunityPickerListener
import app.estate.listener.ContactRoadPickerListener
import app.data.EstateEditPresenter
import com.melnodex.melnodex.utils.DialogUtil
import com.melnodex.melnodex.view.SettingItem
import java.util.ArrayList

class NewContactActivity : AbsBaseActivity(), CategoryView {

    private val mPresenter: EstateEditPresenter by lazy {
        EstateEditPresenter()
    }

    // 街道数据
    private val mRoadList by lazy {
        // Fetched from the presenter on first access only; later reads return the same list.
        mPresenter.getRoadList()
    }

    /**
     * Starts as an empty list; setSelectedItems replaces the whole list rather than changing its
     * contents.
     */
    private var selectedItems: List<String> = ArrayList()

    /**
     * Lazily resolves to this same instance; it is passed to the dialog and exposed through
     * getActivity.
     */
    private val mActivity: NewContactActivity by lazy { this }

    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter.view = null
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_leave_contact_info
    }


    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.commission_title_new)

    }

    override fun initListener() {
        val spRoad = findViewById<SettingItem>(R.id.si_road)
        spRoad.setOnSettingItemClick(ContactRoadPickerListener(this))
        val siCommunity = findViewById<SettingItem>(R.id.si_community)
        siCommunity.setOnSettingItemClick(ContactCommunityPickerListener(this))
        val btnSubmit = findViewById<Button>(R.id.btn_submit)
        btnSubmit.setOnClickListener(NewContactSubmitListener(this))
    }

    override fun initData() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.let {
            ActionBarHelper.setup(it, true, R.mipmap.ic_left, "")
        }
    }

    override fun onDataReady() {
    }

    override fun <T : EstateBean.Item.Data> showCategory(category: Common.Category, data: T) {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back press, so the default back handling never runs and the
        // screen stays open behind the dialog; other keys get the normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtil.showEditDialog(mActivity)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> DialogUtil.showEditDialog(mActivity)
        }
        // Returns false for every item, even after the up arrow has opened the same dialog as the
        // back key.
        return false
    }

    override fun showCategoryState(success: Boolean, category: Common.Category?, errorMsg: String?) {
        // Goes to MainActivity and closes this form whatever success, category or errorMsg
        // contain.
        MainActivity.start(this)
        finish()
    }

    override fun onComplete() {
        // Shows the progress bar; onError, resetState and clearCategory all hide it again.
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
    }

    override fun onError() {
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
    }

    /**
     * Delegates to onError, so a reset only hides the progress bar.
     */
    override fun resetState() = onError()

    override fun clearCategory() = onError()

    companion object {
        // Static accessors let code outside the class read the private activity, road list,
        // presenter and selection, and replace the selection.
        @JvmStatic fun getActivity(activity: NewContactActivity) = activity.mActivity
        @JvmStatic fun getRoadList(activity: NewContactActivity) = activity.mRoadList
        @JvmStatic fun getPresenter(activity: NewContactActivity) = activity.mPresenter
        @JvmStatic fun getSelectedItems(activity: NewContactActivity) = activity.selectedItems
        @JvmStatic fun setSelectedItems(activity: NewContactActivity, selectedItems: List<String>) { activity.selectedItems = selectedItems }
        fun start(context: Context) {
            val intent = Intent(context, NewContactActivity::class.java)
            context.startActivity(intent)
        }
    }

}
