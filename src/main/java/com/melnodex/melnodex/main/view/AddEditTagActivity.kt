/*
 * Screen for choosing tags for a listing, shown as a wrapping flexbox list of selectable items.
 * initView reads the category and id from the intent. initData then builds the list from
 * Common.tagList and asks the presenter to load the saved tags, which arrive through showTags. The
 * select-all and complete buttons share one listener class, told apart by index. Once
 * showCategoryState reports an edit, the next screen is picked by category and this one finishes.
 */
package com.melnodex.melnodex.main.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.melnodex.melnodex.utils.setup
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import app.estate.view.TagView
import app.data.EstateEditPresenter
import app.estate.adapter.SelectableTagAdapter
import com.melnodex.melnodex.utils.DialogUtil
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import kotlinx.android.synthetic.main.activity_update_tag.*
import unnamed.AddEditTagClickListener

class AddEditTagActivity : AbsBaseActivity(), TagView {

    private val mActivity by lazy { this }
    private val mPresenter by lazy { EstateEditPresenter() }
    private var adapter: SelectableTagAdapter? = null
    /**
     * Set in initView; initData reads it, so initView must run first or the lateinit access
     * throws.
     */
    private lateinit var mCategory: Common.Category
    /**
     * Starts true; changed only through setSelectAll.
     */
    private var selectAll = true
    /**
     * start always supplies a non-null id for this field.
     */
    private lateinit var mId: String


    override fun <T : EstateBean.Item.Data> showCategory(category: Common.Category, data: T) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is attached before super.onCreate and detached in onDestroy, so it never
        // holds a finished activity.
        mPresenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter.view = null
        super.onDestroy()
    }

    override fun initData() {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setup(true, R.mipmap.ic_left, "")
        }

        // Wrapping rows let tags of different widths flow onto as many lines as needed.
        val flexLayoutManager = FlexboxLayoutManager(mActivity)
        // Flexbox direction, wrap and alignment settings
        flexLayoutManager.apply {
            setFlexWrap(FlexWrap.WRAP)
            setFlexDirection(FlexDirection.ROW)
            setAlignItems(2)
            setJustifyContent(JustifyContent.FLEX_START)
        }
        recycler_view.layoutManager = flexLayoutManager
        // The adapter starts with the shared Common.tagList until showTags supplies the loaded
        // list.
        adapter = SelectableTagAdapter(mActivity, Common.tagList, R.layout.layout_text)
        recycler_view.adapter = adapter
        // Requested only after the adapter exists, since showTags calls it through a safe call and
        // would drop the tags otherwise.
        mPresenter.loadTags(mCategory, mId)

    }

    override fun showTags(tagList: ArrayList<Common.Tag>) {
        adapter?.setTags(tagList)
    }

    override fun onComplete() {
    }

    override fun showCategoryState(isEdit: Boolean, category: Common.Category?, id: String?) {
        // NEW opens PartnerActivity, and any other non-null category opens LandlordActivity with
        // that category. A null category opens nothing but still finishes.
        if (isEdit) {
            when (category) {
                Common.Category.NEW -> {
                    PartnerActivity.start(this)
                }
                else -> {
                    if (category != null) {
                        LandlordActivity.start(this, category)
                    }
                }
            }
            // This screen closes after every edit state, whichever screen was opened.
            finish()
        }
    }

    override fun onError() {
    }

    /**
     * resetState, clearCategory and onError are all no-ops here.
     */
    override fun resetState() = onError()

    override fun clearCategory() = onError()

    override fun getLayoutId() = R.layout.activity_update_tag

    override fun initView() {
        mCategory = intent.getSerializableExtra("category") as Common.Category
        mId = intent.getStringExtra("id")
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            DialogUtil.showEditDialog(this)
        }
        // Returns true for every item, so the menu event never reaches default handling.
        return true
    }

    override fun onDataReady() {
    }

    override fun initListener() {
        // Index 0 marks select-all and index 1 marks complete within the shared listener class.
        tv_select_all.setOnClickListener(AddEditTagClickListener(0, this))
        tv_complete.setOnClickListener(AddEditTagClickListener(1, this))
    }

    /**
     * The accessors expose the selection flag (read and write), the adapter, the presenter, the
     * category and the id to code outside the class.
     */
    companion object {
        @JvmStatic fun getSelectAll(activity: AddEditTagActivity) = activity.selectAll
        @JvmStatic fun setSelectAll(activity: AddEditTagActivity, selectAll: Boolean) { activity.selectAll = selectAll }
        @JvmStatic fun getAdapterOf(activity: AddEditTagActivity) = activity.adapter
        @JvmStatic fun getPresenterOf(activity: AddEditTagActivity) = activity.mPresenter
        @JvmStatic fun getCategoryOf(activity: AddEditTagActivity) = activity.mCategory
        @JvmStatic fun getIdOf(activity: AddEditTagActivity) = activity.mId

        /**
         * Unlike the other screen's start, id is non-null here because initView stores it in a
         * non-null field.
         */
        fun start(context: Context, category: Common.Category, id: String) {
            val intent = Intent(context, AddEditTagActivity::class.java).apply {
                putExtra("category", category)
                putExtra("id", id)
            }
            context.startActivity(intent)
        }
    }
}
