/*
 * Displays a fixed code image on a screen whose toolbar back arrow closes it, with no data loading
 * or listener setup.
 */
package com.melnodex.melnodex.main.view

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import com.bumptech.glide.Glide
import com.melnodex.melnodex.utils.setup
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.utils.GlideUtil
import kotlinx.android.synthetic.main.activity_code.*

class ScanCodeActivity : AbsBaseActivity() {

    companion object {

        @JvmStatic fun start(context: Context) = context.startActivity(Intent(context, ScanCodeActivity::class.java))

    }

    override fun getLayoutId() = R.layout.activity_code

    override fun initView() {
        // Loads a bundled drawable through Glide with the shared placeholder options from
        // GlideUtil.
        Glide.with(this).load(R.mipmap.ic_melnodex_code).apply(GlideUtil.placeOptions).into(iv_code)
    }

    override fun initListener() {
        // do nothing
    }

    override fun initData() {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setup(true, R.mipmap.ic_left, "")
        }
    }

    override fun onDataReady() {
        // do nothing
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        // Every menu item is reported as handled; only home finishes the activity.
        return true
    }

}
