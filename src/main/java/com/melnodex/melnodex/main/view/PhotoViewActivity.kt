/*
 * Shows one image in a zoomable PhotoView. start passes the image url as an extra. initData reads
 * it and loads it through Glide with the shared placeholder options. The close icon's listener
 * receives this activity.
 */
package com.melnodex.melnodex.main.view

import android.content.Context
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.utils.GlideUtil
import uk.co.senab.photoview.PhotoView
import app.estate.listener.PhotoViewCloseListener

class PhotoViewActivity : AbsBaseActivity() {

    companion object {
        @JvmStatic fun start(context: Context, url: String) {
            val intent = Intent(context, PhotoViewActivity::class.java).apply {
                putExtra("url", url)
            }
            context.startActivity(intent)
        }
    }

    private var url: String? = null

    override fun getLayoutId() = R.layout.layout_photo_view


    override fun initView() {
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_close)
                .setOnClickListener(PhotoViewCloseListener(this))
    }

    override fun initData() {
        // If the url extra is missing, url stays null, no load starts and the PhotoView stays
        // empty.
        url = intent.getStringExtra("url")

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.let {
            // Only the title is cleared and no up arrow is set. The screen closes through iv_close
            // or the back button.
            it.title = ""
        }

        url?.let {
            Glide.with(this)
                    .load(it)
                    .apply(GlideUtil.placeOptions)
                    .into(findViewById<PhotoView>(R.id.pv_photo))
        }
    }

    override fun onDataReady() {
    }
}
