/*
 * Lets the user change either their phone number or their password, depending on the ModifyType
 * passed in the Intent that start builds. onCreate copies the title, step flag, tip and mode out
 * of the extras. initData then shows the input group for that mode. After that the presenter
 * drives the screen through ModifyView: setNextStep relabels the action button, showCodeInput and
 * hideCodeInput toggle the verification code group, and finishModify ends the flow. The presenter
 * holds a reference to this activity only between onCreate and onDestroy.
 */
package com.melnodex.melnodex.main.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import app.estate.view.ModifyView
import app.estate.listener.ModifyClickListener
import app.data.ModifyPresenter
import com.melnodex.melnodex.utils.UserDataUtil
import com.melnodex.melnodex.view.ClearEditView
import java.io.Serializable

class ModifyActivity : AbsBaseActivity(), ModifyView {
    /**
     * Created on first access, which onCreate makes when it attaches this activity as the view.
     */
    private val mPresenter by lazy {
        ModifyPresenter()
    }

    private lateinit var mTitle: String
    /**
     * Tracks the button's current stage; setNextStep keeps it updated, so isNextStep reports the
     * latest label rather than only the launch value.
     */
    private var nextStep = false
    private lateinit var mTip: String
    private lateinit var mModifyType: ModifyType

    /**
     * The extras are read before super.onCreate so that the lateinit fields are already set when
     * the base class's creation work runs; start supplies all four keys read here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter.view = this
        mTitle = intent.getStringExtra("title")
        nextStep = intent.getBooleanExtra("next", false)
        mTip = intent.getStringExtra("tip")
        mModifyType = intent.getSerializableExtra("modifyType") as ModifyType
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Clears the presenter's reference before teardown so it no longer holds this destroyed
        // activity.
        mPresenter.view = null
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        setNextStep(nextStep)
        // The tip is followed by a line break and the phone number currently stored in
        // UserDataUtil.
        findViewById<TextView>(R.id.tv_tip).text = "$mTip \n当前手机号：${UserDataUtil.phoneNumber}"
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> finish()
        }
        // Returns true for every item, so all menu events count as handled, not only the up arrow.
        return true
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tv_next_step).setOnClickListener(ModifyClickListener(this))
    }

    override fun initData() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.let {
            it.title = mTitle
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.mipmap.ic_left)
        }
        // Both modes start with the verification code group hidden; only showCodeInput makes it
        // visible again.
        when (mModifyType) {
            ModifyType.PHONE -> {
                findViewById<LinearLayout>(R.id.ll_phone_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_v_code_container).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_password_container).visibility = View.GONE
            }
            ModifyType.PASSWORD -> {
                findViewById<LinearLayout>(R.id.ll_phone_container).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_v_code_container).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_password_container).visibility = View.VISIBLE
            }
        }
    }

    override fun onDataReady() {
    }

    override fun setNextStep(isNextStep: Boolean) {
        this.nextStep = isNextStep
        // True selects the next-step label and false the finish label, so one button serves both
        // stages of the flow.
        findViewById<TextView>(R.id.tv_next_step).text = if (isNextStep) "下一步" else "完成"
    }

    override fun finishModify(success: Boolean) {
        // On success, a phone change first saves the typed number; then either mode marks the user
        // logged out and opens LoginActivity. A password change stores nothing here.
        if (success) {
            when (mModifyType) {
                ModifyType.PHONE -> UserDataUtil.phoneNumber = findViewById<ClearEditView>(R.id.et_phone).text.toString()
                else -> {}
            }
            UserDataUtil.loginStatus = false
            LoginActivity.start(this)
            finish()
            return
        }
        // On failure the user goes back to DetailedProfileActivity instead; both paths close this
        // screen.
        DetailedProfileActivity.start(this)
        finish()
    }

    override fun showCodeInput() {
        findViewById<LinearLayout>(R.id.ll_v_code_container).visibility = View.VISIBLE
    }

    override fun hideCodeInput() {
        findViewById<LinearLayout>(R.id.ll_v_code_container).visibility = View.GONE
    }

    companion object {
        /**
         * Static accessors let code outside the class, such as ModifyClickListener, read the
         * private mode, step flag and presenter.
         */
        @JvmStatic fun getModifyType(activity: ModifyActivity) = activity.mModifyType
        @JvmStatic fun isNextStep(activity: ModifyActivity) = activity.nextStep
        @JvmStatic fun presenterOf(activity: ModifyActivity) = activity.mPresenter

        /**
         * Stores the four extras that onCreate reads, under the same keys; the mode travels as a
         * Serializable.
         */
        fun start(context: Context, title: String, nextStep: Boolean, tip: String, modifyType: ModifyType) {
            val intent = Intent(context, ModifyActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("next", nextStep)
            intent.putExtra("tip", tip)
            intent.putExtra("modifyType", modifyType)
            context.startActivity(intent)
        }

        enum class ModifyType : Serializable {
            PHONE,
            PASSWORD
        }

    }
}
