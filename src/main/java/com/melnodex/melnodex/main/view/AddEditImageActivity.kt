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
import app.lifecycle.ViewIds
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.Common.Category
import com.melnodex.melnodex.bean.Common.ImageUrl
import com.melnodex.melnodex.bean.EstateBean
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity

import app.estate.view.ImageView2
import app.data.EstateEditPresenter
import app.data.ImageUploadErrorHandler
import app.data.ImageUploadSuccessHandler
import app.estate.adapter.ImageAdapter
import app.estate.listener.DeleteImageClickListener
import com.melnodex.melnodex.utils.ActionBarHelper
import unnamed.ImageEditClickListener

/**
 * Screen for uploading the images of one category item, picked through ImageGridActivity.
 */
class AddEditImageActivity : AbsBaseActivity(), ImageView2 {
    override fun showImage(position: Int, url: ImageUrl) {
        getPresenter().loadImages(category, id)
    }

    private val presenterDelegate by lazy {
        EstateEditPresenter()
    }
    var selectedImages: ArrayList<ImageItem> = arrayListOf()
    var editing = false
    var adapter: ImageAdapter? = null
    lateinit var category: Category
    lateinit var id: String
    override fun showImages(list: ArrayList<ImageUrl>?) {
        // A null or empty list leaves the shown images unchanged.
        if (list.isNullOrEmpty()) {
            return
        }
        // Before initData creates the adapter, incoming lists are dropped.
        if (adapter != null) {
            val temp: MutableList<ImageUrl> = arrayListOf()
            // Entries whose url contains "default.jpg" or is null are left out. For example, urls
            // [a.jpg, default.jpg, null] show only a.jpg.
            temp.addAll(list.filter { !(it.url?.contains("default.jpg") ?: true) })
            adapter!!.items.clear()
            adapter!!.items.addAll(temp)
            adapter!!.notifyDataSetChanged()
        }
    }

    companion object {
        @JvmStatic fun toggleEditMode(a: AddEditImageActivity, b: Boolean) = a.setEditMode(b)
        @JvmStatic fun isEditingOf(a: AddEditImageActivity) = a.editing
        @JvmStatic fun categoryOf(a: AddEditImageActivity) = a.category
        @JvmStatic fun idOf(a: AddEditImageActivity) = a.id
        @JvmStatic fun adapterOf(a: AddEditImageActivity) = a.adapter
        fun start(context: Context, category: Category, id: String) {
            val activity = Intent(context, AddEditImageActivity::class.java)
            activity.putExtra("category", category)
            activity.putExtra("id", id)
            context.startActivity(activity)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_update_image
    }

    override fun initView() {
        category = intent.getSerializableExtra("category") as Category
        id = intent.getStringExtra("id")!!
        getPresenter().loadImages(category, id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1004 and "extra_result_items" carry the images picked in ImageGridActivity
        if (resultCode == 1004 && data != null && requestCode in 0..5) {
            selectedImages = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            val presenter = getPresenter()
            // Only the first picked image is used. Its id is one-based from the request code, so
            // request 0 gives image_url_1 and request 5 gives image_url_6.
            val imageUrl = ImageUrl("image_url_${requestCode + 1}", selectedImages[0].path)
            // Shows the progress bar before the upload starts.
            presenter.view?.onComplete()
            // Upload the picked image, retrying up to three times
            presenter.mRepository.uploadEstateImage(category, id, imageUrl.id ?: "", imageUrl.getImageUrl(true) ?: "")
                .retry(3L)
                .subscribe(
                    ImageUploadSuccessHandler(imageUrl, presenter, category, id, requestCode, imageUrl),
                    ImageUploadErrorHandler<Any>(imageUrl, presenter, category, id, requestCode, imageUrl)
                )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        getPresenter().view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        getPresenter().view = null
        super.onDestroy()
    }

    /**
     * The position becomes the request code, and onActivityResult handles only codes 0 to 5.
     */
    fun pickImages(position: Int) {
        val intent = Intent(this, ImageGridActivity::class.java)
        startActivityForResult(intent, position)
    }

    override fun <T : EstateBean.Item.Data> showCategory(category: Category, data: T) {}

    override fun onComplete() {
        val pb = findViewById<ProgressBar>(ViewIds.progress_bar)
        pb.visibility = View.VISIBLE
    }

    override fun showCategoryState(success: Boolean, category: Category?, id: String?) {
        if (success) {
            // Success opens HouseTypeActivity. Category and id must then be non-null, or the !!
            // throws.
            HouseTypeActivity.start(this, category!!, id!!)
        }
    }

    override fun onError() {
        val pb = findViewById<ProgressBar>(ViewIds.progress_bar)
        pb.visibility = View.GONE
    }

    override fun resetState() = onError()

    override fun clearCategory() = onError()

    override fun initListener() {
        findViewById<TextView>(ViewIds.tv_edit).setOnClickListener(ImageEditClickListener(0, this))
        findViewById<TextView>(ViewIds.tv_delete).setOnClickListener(DeleteImageClickListener(this))
        findViewById<TextView>(ViewIds.tv_next_step).setOnClickListener(ImageEditClickListener(1, this))
        findViewById<Button>(ViewIds.btn_add).setOnClickListener(ImageEditClickListener(2, this))
    }

    override fun initData() {
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            ActionBarHelper.setup(
                actionBar, true,
                R.mipmap.ic_left, ""
            )
        }
        findViewById<TextView>(ViewIds.tv_edit).visibility = View.GONE
        val recyclerView = findViewById<RecyclerView>(ViewIds.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter starts empty and is filled by showImages.
        adapter = ImageAdapter(this, arrayListOf<ImageUrl>(), R.layout.layout_upload_image)
        recyclerView.adapter = adapter
        // Only the last write counts: edit ends INVISIBLE, keeping its layout space, and delete
        // ends GONE.
        findViewById<TextView>(ViewIds.tv_edit).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tv_edit).visibility = View.INVISIBLE
        findViewById<TextView>(ViewIds.tv_delete).visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    /**
     * In edit mode the delete action shows, next step hides and the label reads "取消". Leaving edit
     * mode reverses this. The adapter is told after the flag is stored, so both agree.
     */
    fun setEditMode(b: Boolean) {
        if (!b) {
            findViewById<TextView>(ViewIds.tv_edit).text = "编辑"
            findViewById<TextView>(ViewIds.tv_delete).visibility = View.GONE
            findViewById<TextView>(ViewIds.tv_next_step).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(ViewIds.tv_edit).text = "取消"
            findViewById<TextView>(ViewIds.tv_delete).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tv_next_step).visibility = View.GONE
        }
        editing = b
        adapter?.setEditable(editing)
    }

    override fun onDataReady() {
    }

    fun getPresenter(): EstateEditPresenter {
        return presenterDelegate
    }
}
