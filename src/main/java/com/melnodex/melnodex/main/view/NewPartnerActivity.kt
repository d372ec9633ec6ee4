/*
 * Shows the screen for becoming a partner: a header image, a title, a contact button and a second
 * button that stays hidden. The activity owns a NewPartnerPresenter. It attaches itself as the
 * presenter's view in onCreate and detaches in onDestroy. As a PartADialView, it supplies
 * dialPartA, which opens the dialer with the stored partner phone number. Companion accessors
 * expose the private permission list, request code and presenter to code outside the class.
 */
package com.melnodex.melnodex.main.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import app.estate.view.PartADialView
import app.data.NewPartnerPresenter
import com.melnodex.melnodex.utils.GlideUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserDataUtil
import unnamed.PartnerPermissionListener

/**
 * 这是一个关于自己成为合作方，而不是成为别人的合作方
 *
 */
class NewPartnerActivity : AbsBaseActivity(), PartADialView {

    companion object {
        /**
         * These static accessors let outside code read private lazy fields. Each call returns the
         * same instance this activity holds, because a lazy value is created once.
         */
        @JvmStatic fun getPerms(activity: NewPartnerActivity) = activity.mPerms
        @JvmStatic fun getCallCode(activity: NewPartnerActivity) = activity.mCallCode
        @JvmStatic fun getPresenter(activity: NewPartnerActivity) = activity.mPresenter
        fun start(context: Context) {
            context.startActivity(Intent(context, NewPartnerActivity::class.java))
        }
    }

    private val mPresenter by lazy {
        NewPartnerPresenter()
    }

    /**
     * Request code compared in onActivityResult. It is a field so that the same value can also be
     * read through getCallCode.
     */
    private val mCallCode by lazy {
        1111
    }

    /**
     * Permission list exposed through getPerms. It holds only CALL_PHONE.
     */
    private val mPerms by lazy {
        arrayOf(
                Manifest.permission.CALL_PHONE
        )
    }

    override fun getLayoutId() = R.layout.activity_about_partner

    override fun initView() {
        Glide.with(this)
                .load("https://images.pexels.com/photos/417273/pexels-photo-417273.jpeg?auto=format%2Ccompress&cs=tinysrgb&dpr=2&h=650&w=940")
                .apply(GlideUtil.placeOptions)
                .into(findViewById<ImageView>(R.id.iv_partner))
        findViewById<TextView>(R.id.tv_title)
                .setText(resources.getString(R.string.partner_title))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes are tested independently, so each match shows its own toast. A result
        // with any other code shows nothing.
        if (requestCode == 16061) {
            ToastUtil.showToast("Hello")
        }
        if (requestCode == mCallCode) {
            ToastUtil.showToast("Call")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view is attached before super.onCreate and cleared before super.onDestroy, so the
        // presenter holds this activity only while it is alive.
        mPresenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        // Returns true for every item, so all menu selections are consumed here. Only the home
        // arrow closes the screen.
        return true
    }

    override fun onDestroy() {
        mPresenter.view = null
        super.onDestroy()
    }

    override fun dialPartA() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // number is appended to tel: as is.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + UserDataUtil.partAPhoneNumber))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun initListener() {
        // Both buttons use the same listener type, and the first argument, 0 or 1, tells them
        // apart.
        findViewById<Button>(R.id.btn_contact)
                .setOnClickListener(PartnerPermissionListener(0, this))

        findViewById<Button>(R.id.btn_leave_contact)
                .setOnClickListener(PartnerPermissionListener(1, this))

    }

    override fun initData() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.mipmap.ic_left_white)
            it.title = ""
        }

        // The leave-contact button is hidden, so btn_contact is the only one the user can press.
        findViewById<Button>(R.id.btn_leave_contact)
                .visibility = View.GONE
    }

    override fun onDataReady() {

    }

}
