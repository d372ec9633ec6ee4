/*
 * Manages the photo list for one estate entry, identified by a category and an id taken from the
 * intent. initView asks the presenter to load the images, and showImages then fills the
 * RecyclerView's ImageAdapter. pickImages opens ImagePicker's grid with the slot position as its
 * request code. onActivityResult uploads the first image picked through the presenter's
 * repository, and a single-image callback reloads the whole list. Edit mode swaps which header
 * controls are shown and tells the adapter whether items can be edited, while a successful state
 * callback moves on to HouseTypeActivity.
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
import com.melnodex.melnodex.bean.Common.Category
import com.melnodex.melnodex.bean.Common.ImageUrl
import com.melnodex.melnodex.bean.EstateBean
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity

import app.estate.view.EstateImagesView
import app.data.EstateEditPresenter
import app.data.ImageUploadErrorHandler
import app.data.ImageUploadSuccessHandler
import app.estate.adapter.ImageAdapter
import app.estate.listener.DeleteImageClickListener
import com.melnodex.melnodex.utils.ActionBarHelper
import unnamed.ImageEditClickListener

class AddEditImageActivity : AbsBaseActivity(), EstateImagesView {
    /**
     * Ignores position and url and reloads the full list, so the adapter always mirrors the server
     * after a change.
     */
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
    /**
     * A null or empty list returns early and leaves the adapter's current items in place. Items
     * are also dropped when the adapter is still null.
     */
    override fun showImages(list: ArrayList<ImageUrl>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        if (adapter != null) {
            val images: MutableList<ImageUrl> = arrayListOf()
            // Entries whose url contains "default.jpg" are left out, and so are null urls, because
            // the Elvis fallback of true is then negated. For example, urls [a.jpg, null,
            // x/default.jpg] leave only a.jpg.
            images.addAll(list.filter { !(it.url?.contains("default.jpg") ?: true) })
            adapter!!.items.clear()
            adapter!!.items.addAll(images)
            adapter!!.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * These JvmStatic helpers let listener code read or change the activity's edit state, key
         * and adapter by passing the activity in.
         */
        @JvmStatic fun toggleEditMode(activity: AddEditImageActivity, editing: Boolean) = activity.setEditMode(editing)
        @JvmStatic fun isEditingOf(activity: AddEditImageActivity) = activity.editing
        @JvmStatic fun categoryOf(activity: AddEditImageActivity) = activity.category
        @JvmStatic fun idOf(activity: AddEditImageActivity) = activity.id
        @JvmStatic fun adapterOf(activity: AddEditImageActivity) = activity.adapter
        fun start(context: Context, category: Category, id: String) {
            val intent = Intent(context, AddEditImageActivity::class.java)
            intent.putExtra("category", category)
            intent.putExtra("id", id)
            context.startActivity(intent)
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
        // ImagePicker's result code and result-items extra carry the images picked in ImageGridActivity
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode in 0..5) {
            selectedImages = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
            val presenter = getPresenter()
            val imageUrl = ImageUrl("image_url_${requestCode + 1}", selectedImages[0].path)
            // Shows the progress bar before the upload starts. Because retry resubscribes on
            // error, the error handler only runs once every attempt has failed, and null ids or
            // urls are sent as empty strings.
            presenter.view?.onComplete()
            // Upload the picked image, retrying up to three times
            presenter.mRepository.uploadEstateImage(category, id, imageUrl.id ?: "", imageUrl.getImageUrl(true) ?: "")
                .retry(3L)
                .subscribe(
                    ImageUploadSuccessHandler(imageUrl, presenter, category, id, requestCode, imageUrl),
                    ImageUploadErrorHandler(imageUrl, presenter, category, id, requestCode, imageUrl)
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
     * The slot position doubles as the request code, and onActivityResult only acts on results for
     * positions 0 to 5.
     */
    fun pickImages(position: Int) {
        val intent = Intent(this, ImageGridActivity::class.java)
        startActivityForResult(intent, position)
    }

    override fun <T : EstateBean.Item.Data> showCategory(category: Category, data: T) {}

    override fun onComplete() {
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        progressBar.visibility = View.VISIBLE
    }

    /**
     * On success, opens HouseTypeActivity for the same entry. Both category and id must be
     * non-null here, or the !! checks throw.
     */
    override fun showCategoryState(success: Boolean, category: Category?, id: String?) {
        if (success) {
            HouseTypeActivity.start(this, category!!, id!!)
        }
    }

    override fun onError() {
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        progressBar.visibility = View.GONE
    }

    override fun resetState() = onError()

    override fun clearCategory() = onError()

    /**
     * The edit control, the next-step control and the add button share one listener class, told
     * apart by its first argument of 0, 1 or 2.
     */
    override fun initListener() {
        findViewById<TextView>(R.id.tv_edit).setOnClickListener(ImageEditClickListener(0, this))
        findViewById<TextView>(R.id.tv_delete).setOnClickListener(DeleteImageClickListener(this))
        findViewById<TextView>(R.id.tv_next_step).setOnClickListener(ImageEditClickListener(1, this))
        findViewById<Button>(R.id.btn_add).setOnClickListener(ImageEditClickListener(2, this))
    }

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
        // Of the successive visibility writes to tv_edit, the last one wins, so it ends up
        // INVISIBLE and still takes up layout space.
        findViewById<TextView>(R.id.tv_edit).visibility = View.GONE
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter starts empty and uses layout_upload_image for each row. showImages replaces
        // its items once the load returns.
        adapter = ImageAdapter(this, arrayListOf<ImageUrl>(), R.layout.layout_upload_image)
        recyclerView.adapter = adapter
        findViewById<TextView>(R.id.tv_edit).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_edit).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_delete).visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    /**
     * Turning edit mode on shows delete and hides next step, and turning it off does the reverse.
     * The edit label switches between its two texts, and the adapter is updated last, being
     * skipped while it is still null.
     */
    fun setEditMode(enabled: Boolean) {
        if (!enabled) {
            findViewById<TextView>(R.id.tv_edit).text = "编辑"
            findViewById<TextView>(R.id.tv_delete).visibility = View.GONE
            findViewById<TextView>(R.id.tv_next_step).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_edit).text = "取消"
            findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_next_step).visibility = View.GONE
        }
        editing = enabled
        adapter?.setEditable(editing)
    }

    /**
     * Left empty, because loading is started from initView instead.
     */
    override fun onDataReady() {
    }

    fun getPresenter(): EstateEditPresenter {
        return presenterDelegate
    }
}
