/*
 * Drives a password reset flow whose steps ForgetPasswordPresenter decides. Clicks on tv_next_step
 * go to ForgetClickListener, which reads nextStep and the presenter through the companion
 * accessors. The presenter answers through setNextStep, showInputs and setVisible. It is bound to
 * this activity in onCreate and released in onDestroy.
 */
package com.melnodex.melnodex.main.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import app.estate.view.ForgetPasswordView
import app.data.ForgetPasswordPresenter
import app.estate.listener.ForgetClickListener
import kotlinx.android.synthetic.main.activity_forget.*

class ForgetActivity : AbsBaseActivity(), ForgetPasswordView {

    // True shows "下一步" on the button, false shows "完成". Only setNextStep changes it.
    private var nextStep = true

    // Created on first use, which is the view assignment in onCreate.
    private val mPresenter by lazy { ForgetPasswordPresenter() }

    companion object {
        @JvmStatic fun getNextStep(activity: ForgetActivity) = activity.nextStep
        @JvmStatic fun getPresenter(activity: ForgetActivity) = activity.mPresenter

        fun start(context: Context) {
            val intent = Intent(context, ForgetActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Called by the presenter; the flag and the button label change together, so the click
    // listener and the shown text agree.
    override fun setNextStep(isNextStep: Boolean) {
        nextStep = isNextStep
        if (nextStep) tv_next_step.text = "下一步"
        else tv_next_step.text = "完成"
    }

    // True (password reset) sends the user to LoginActivity and closes this screen; false keeps it.
    override fun setVisible(visible: Boolean) {
        if (!visible) return
        LoginActivity.start(this)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Attached before super.onCreate so the presenter already has its view while the base
        // class builds the screen.
        mPresenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Cleared so the presenter keeps no reference to the destroyed activity.
        mPresenter.view = null
        super.onDestroy()
    }

    override fun getLayoutId() = R.layout.activity_forget

    override fun initView() {}

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) finish()
        return true
    }

    override fun initListener() {
        tv_next_step.setOnClickListener(ForgetClickListener(this))
    }

    override fun initData() {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.mipmap.ic_left)
        }

        // Both input groups start hidden, and showInputs() is the only place here that shows them
        // again.
        hideInputViews()
        ll_password_container.visibility = View.GONE
    }

    fun hideInputViews() {
        ll_v_code_container.visibility = View.GONE
        ll_password_container.visibility = View.GONE
    }

    // Reveals both input groups together; nothing here shows one without the other.
    override fun showInputs() {
        ll_v_code_container.visibility = View.VISIBLE
        ll_password_container.visibility = View.VISIBLE
    }

    override fun onDataReady() {}
}
