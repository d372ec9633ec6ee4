/*
 * Shows search results for one community and road as three tabbed fragments, one per category, and
 * opens on the tab for the category it was started with. start packs the category, community and
 * road into the intent, and initView reads them back into lateinit fields. initData then builds
 * the tabs from those fields, so initView must run before initData, or reading the uninitialised
 * fields throws.
 */
package com.melnodex.melnodex.main.view

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.MenuItem
import com.melnodex.melnodex.utils.setup
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.base.BaseFragmentAdapter
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.main.view.widget.ResultFragment
import kotlinx.android.synthetic.main.activity_search_result.*

class SearchResultActivity : AbsBaseActivity() {

    companion object {

        @JvmStatic fun start(context: Context, category: Common.Category, community: String, road: String) {
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.apply {
                // These keys must match the ones read back in initView.
                putExtra("category", category)
                putExtra("community", community)
                putExtra("road", road)
            }
            context.startActivity(intent)
        }

    }

    private lateinit var mCategory: Common.Category
    private lateinit var mCommunity: String
    private lateinit var mRoad: String

    // Kept in the same order as fragments, so each title sits at the same index as its fragment.
    val titles = arrayListOf<String>()
    val fragments = arrayListOf<Fragment>()

    override fun getLayoutId() = R.layout.activity_search_result

    override fun initData() {

        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setup(
                    true,
                    R.mipmap.ic_left,
                    ""
            )
        }

        statusView = multiple_status_view

        titles.add(Common.Category.NEW.value)
        titles.add(Common.Category.RENT.value)
        titles.add(Common.Category.SECOND.value)

        // Each fragment gets its own category with the same community and road; NEW uses the
        // new-data item type, and the other two share OtherData.
        fragments.add(ResultFragment.createInstance<EstateBean.Item.NewData>(Common.Category.NEW, mCommunity, mRoad))
        fragments.add(ResultFragment.createInstance<EstateBean.Item.OtherData>(Common.Category.RENT, mCommunity, mRoad))
        fragments.add(ResultFragment.createInstance<EstateBean.Item.OtherData>(Common.Category.SECOND, mCommunity, mRoad))

        view_pager.apply {
            adapter = BaseFragmentAdapter(supportFragmentManager, fragments, titles)
        }

        // The tabs take their labels from the pager adapter, so this call comes after the adapter
        // is set.
        tab_layout.setupWithViewPager(view_pager)

        // Maps the start category onto the fragment order above: NEW to 0, RENT to 1, anything
        // else to 2, so starting with RENT shows the second tab.
        view_pager.currentItem = when (mCategory) {
            Common.Category.NEW -> {
                0
            }
            Common.Category.RENT -> {
                1
            }
            else -> {
                2
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        // Every menu item counts as handled; only home closes the screen.
        return true
    }

    override fun initView() {
        mCategory = intent.getSerializableExtra("category") as Common.Category
        mCommunity = intent.getStringExtra("community")
        mRoad = intent.getStringExtra("road")

    }

    override fun initListener() {
    }

    override fun onDataReady() {
    }

}
