/*
 * Runs a login screen backed by a LoginPresenter, which reports back through the FormView
 * callbacks below. The fragment becomes the presenter's view in onCreate and stops being it in
 * onDestroy. initData gives each input and link a listener built with this fragment and an integer
 * selector. The screen switches between password login and verification-code login by changing
 * which views are visible. A login result stores the status and typed phone in UserDataUtil, and
 * lazyLoad later reads that phone back into the field.
 */
package com.melnodex.melnodex.main.view.widget

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.EditText
import app.estate.view.FormView
import app.data.LoginPresenter
import app.main.listener.ClickNoOpListener
import app.main.listener.LoginPasswordChangeWatcher
import app.main.listener.LoginPhoneSpaceTrimmer
import com.melnodex.melnodex.MelnoDexApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseFragment
import com.melnodex.melnodex.main.view.MainActivity
import com.melnodex.melnodex.utils.UserDataUtil
import kotlinx.android.synthetic.main.fragment_login.*
import unnamed.LoginClickListener
import unnamed.LoginFocusListener

class LoginFragment : AbsBaseFragment(), FormView {

    /**
     * Each fragment instance has its own presenter, whose view points at this fragment only
     * between onCreate and onDestroy.
     */
    private val presenter = LoginPresenter()

    /**
     * FormView messages are shown as field errors: showPasswordError on the password field, showPhoneError on the
     * phone field and showCodeError on the code field.
     */
    override fun showPasswordError(msg: String) {
        et_password.error = msg
    }

    override fun showPhoneError(msg: String) {
        et_phone.error = msg
    }

    override fun showCodeError(msg: String) {
        et_v_code.error = msg
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The view is set before super.onCreate, so the presenter already has its view while the
        // base class sets up.
        presenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter.view = null
        super.onDestroy()
    }

    override fun initView(){
        // This repeats the onCreate assignment, so the presenter points at this fragment whenever
        // the views are built again.
        presenter.view = this
        // The custom typeface is applied only while attached to an activity; otherwise the title
        // keeps the font from the layout.
        if (activity != null){
            tv_app_name.typeface = MelnoDexApplication.mTextTypeFace
        }
        // The login button starts disabled, with backgroundColor text, until setSubmitEnabled(true) is
        // called.
        setSubmitEnabled(false)
    }

    override fun initData() {
        //发送验证码
        tv_send_v_code.setOnClickListener(ClickNoOpListener.INSTANCE)
        //登录
        btn_login.setOnClickListener(LoginClickListener(3, this))
        //手机号输入框
        et_phone.onFocusChangeListener = LoginFocusListener(0, this)
        //输入密码框
        et_password.onFocusChangeListener = LoginFocusListener(1, this)
        //输入验证码框
        et_v_code.onFocusChangeListener = LoginFocusListener(2, this)
        //手机号输入框监听
        et_phone.addTextChangedListener(LoginPhoneSpaceTrimmer(this))
        //密码输入框监听
        et_password.addTextChangedListener(LoginPasswordChangeWatcher(this))
        //忘记密码
        tv_forgot_password.setOnClickListener(LoginClickListener(4, this))
        tv_type_password.setOnClickListener(LoginClickListener(5, this))
        tv_type_v_code.setOnClickListener(LoginClickListener(0, this))
        tv_skip.setOnClickListener(LoginClickListener(1, this))
        tv_protocol.setOnClickListener(LoginClickListener(2, this))
    }

    /**
     * Password mode hides the code input and its own switch link, and shows the password field and
     * the link to code mode. showVCodeLogin sets the exact opposite visibilities, so exactly one
     * mode is shown after either call.
     */
    fun showPasswordLogin() {
        tv_type_password.visibility = View.GONE
        ll_v_code_container.visibility = View.GONE
        tv_type_v_code.visibility = View.VISIBLE
        et_password.visibility = View.VISIBLE
    }

    fun showVCodeLogin() {
        tv_type_password.visibility = View.VISIBLE
        ll_v_code_container.visibility = View.VISIBLE
        tv_type_v_code.visibility = View.GONE
        et_password.visibility = View.GONE
    }


    fun onFieldFocusChanged(view: EditText) {
    }

    /**
     * true calls showVCodeLogin and false calls showPasswordLogin.
     */
    fun switchLoginMode(vCode: Boolean) = if (vCode) showVCodeLogin() else showPasswordLogin()

    companion object {
        // With @JvmStatic, Java classes can call these as static methods. They give outside
        // listeners the private presenter and the mode-switching methods.
        @JvmStatic fun getPresenter(fragment: LoginFragment) = fragment.presenter
        @JvmStatic fun invokeVCodeLogin(fragment: LoginFragment) = fragment.showVCodeLogin()
        @JvmStatic fun invokePasswordLogin(fragment: LoginFragment) = fragment.showPasswordLogin()
        @JvmStatic fun handleFieldFocus(fragment: LoginFragment, view: EditText) = fragment.onFieldFocusChanged(view)
    }

    /**
     * Stores the login flag and the typed phone, even when loggedIn is false. It then opens
     * MainActivity and finishes the host activity if one is attached.
     */
    override fun setLoginStatus(loggedIn: Boolean) {
        UserDataUtil.loginStatus = loggedIn
        UserDataUtil.phoneNumber = et_phone.text.toString()
        activity?.let {
            MainActivity.start(it)
            it.finish()
        }
    }

    /**
     * When the fragment is detached (activity is null), nothing changes, not even isEnabled. When
     * attached, an enabled button gets color_white text and a disabled one gets backgroundColor
     * text.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        activity?.let {
            btn_login.isEnabled = enabled
            btn_login.setTextColor(ContextCompat.getColor(it, if (enabled) R.color.color_white else R.color.backgroundColor))
        }
    }

    override fun onCodeSent() {
    }

    override fun setLoading(isLoading: Boolean) {
    }

    override fun lazyLoad() {
        // Refills the phone field with the number saved by setLoginStatus.
        et_phone.setText(UserDataUtil.phoneNumber)
    }

    /**
     * The synthetic view properties used in this class (et_phone, btn_login, tv_type_password and
     * others) come from this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

}
