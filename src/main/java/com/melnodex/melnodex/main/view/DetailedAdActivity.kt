/*
 * Shows the detail page for one ad item that arrives as a serializable Intent extra. start()
 * stores the item under the "item" key, and initView() reads it back to fill the title, date,
 * description and provider views. initView() also builds one banner page for each entry in imgList
 * and decides whether "read more" is shown. The companion accessors give other classes access to
 * the private provider link and the loaded flag.
 */
package com.melnodex.melnodex.main.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import com.melnodex.melnodex.MelnoDexApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.ADBean
import com.melnodex.melnodex.utils.GlideUtil
import com.bumptech.glide.Glide
import com.melnodex.melnodex.utils.ActionBarHelper
import app.estate.listener.AdBannerClickListener
import app.estate.listener.AdDetailClickListener
import app.estate.listener.DetailedAdRefreshListener
import kotlinx.android.synthetic.main.activity_ad_detail.*
import kotlinx.android.synthetic.main.layout_image_view.view.*

class DetailedAdActivity: AbsBaseActivity() {
    // Set only when the item has a provider, and read once at the end of initView() to choose the
    // visibility of tv_read_more.
    private var readMoreVisible = false
    private var relativeLink: String? = "https://profile.example/"
    // Becomes true at the end of initView(). setDataLoaded in the companion is the only other code
    // that changes it.
    private var dataLoaded = false
    override fun getLayoutId(): Int = R.layout.activity_ad_detail
    override fun initView() {
        // Reads the object that start() stored under the same key, so start() must have been given
        // a non-null ADBean.Item for this cast to succeed.
        val item = intent.getSerializableExtra("item") as ADBean.Item
        tv_toolbar_title.text = item.data?.title
        tv_title.text = item.data?.title
        tv_issue.text = item.data?.issueDate
        tv_desc.text = item.data?.detail
        // Hides the provider view when the name is null or empty. The phone number view below is
        // filled either way.
        if (item.data?.provider?.name == null || item.data?.provider?.name!!.isEmpty()) {
            tv_provider.visibility = View.GONE
        }
        tv_provider.text = item.data?.provider?.name
        tv_contact.text = item.data?.provider?.phoneNumber
        // The default link is kept only when there is no provider. A provider's link is shown as
        // "read more".
        item.data?.provider?.let { relativeLink = it.relativeLink; readMoreVisible = true }
        // Holds one inflated layout_image_view per image, in imgList order. A null imgList gives
        // the banner an empty list.
        val dataList = ArrayList<View>()
        item.data?.imgList?.forEach {
            val view = View.inflate(this@DetailedAdActivity, R.layout.layout_image_view, null)
            // Glide loads the image into the page's iv_banner asynchronously, using the shared
            // placeholder options.
            Glide.with(view).load(it.getImageUrl(false)).apply(GlideUtil.placeOptions).into(view.iv_banner)
            dataList.add(view)
        }
        banner_ad_image.setData(dataList)
        // The banner's click delegate holds both this activity and the item.
        banner_ad_image.setDelegate(AdBannerClickListener(this, item))

        // Visibility depends only on whether a provider exists, even if that provider's link is
        // null.
        tv_read_more.visibility = if(readMoreVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        dataLoaded = true
    }
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) finish()
        return true
    }
    override fun onDataReady() {}
    @SuppressLint("SetJavaScriptEnabled")
    override fun initListener() {
        smart_refresh_layout.setOnRefreshListener(DetailedAdRefreshListener(this))
        tv_read_more.setOnClickListener(AdDetailClickListener(this))
    }
    override fun initData() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            ActionBarHelper.setup(this, true, R.mipmap.ic_left, "")
        }
        tv_title.typeface = MelnoDexApplication.mTextTypeFace
        tv_issue.typeface = MelnoDexApplication.mTextTypeFace
        tv_desc.typeface = MelnoDexApplication.mTextTypeFace
        tv_read_more.typeface = MelnoDexApplication.mTextTypeFace
        tv_from.typeface = MelnoDexApplication.mTextTypeFace
        tv_provider.typeface = MelnoDexApplication.mTextTypeFace
        tv_contact.typeface = MelnoDexApplication.mTextTypeFace
    }
    companion object {
        /**
         * These accessors reach private members, so other classes can read the link and read or
         * reset the loaded flag.
         */
        @JvmStatic fun getRelativeLink(activity: DetailedAdActivity) = activity.relativeLink
        @JvmStatic fun isDataLoaded(activity: DetailedAdActivity) = activity.dataLoaded
        @JvmStatic fun setDataLoaded(activity: DetailedAdActivity, dataLoaded: Boolean) { activity.dataLoaded = dataLoaded }

        @JvmStatic
        fun start(context: Context, item: ADBean.Item?) {
            val intent = Intent(context, DetailedAdActivity::class.java)
            intent.putExtra("item", item)
            context.startActivity(intent)
        }
    }
}
