/*
 * Runs a registration screen that reuses LoginPresenter and the FormView callbacks in the same way
 * as login. It also keeps a verification-code countdown that survives the fragment being
 * recreated. lazyLoad uses the shared VerificationCountDownTimer.FIRST_IN and currentMillis to
 * decide whether a countdown window is still open. If it is, a shorter timer is created for the
 * remaining time and started; if not, a full 60000 ms timer is created but not started. onCodeSent
 * starts the timer, and a successful registration cancels it in setLoginStatus.
 */
package com.melnodex.melnodex.main.view.widget

import android.os.Bundle
import android.support.v4.content.ContextCompat
import app.estate.view.FormView
import app.data.LoginPresenter
import app.main.listener.RegisterCodeChangeWatcher
import app.main.listener.RegisterPasswordChangeWatcher
import app.main.listener.RegisterPhoneSpaceTrimmer
import app.main.listener.VerifyCodeCountDownTimer
import com.melnodex.melnodex.MelnoDexApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseFragment
import com.melnodex.melnodex.main.view.MainActivity
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserDataUtil
import com.melnodex.melnodex.utils.VerificationCountDownTimer
import kotlinx.android.synthetic.main.fragment_register.*
import unnamed.RegisterClickListener

class RegisterFragment : AbsBaseFragment(), FormView {
    /**
     * This presenter has the same lifecycle as the one on the login screen: its view is set in
     * onCreate and cleared in onDestroy.
     */
    private val presenter = LoginPresenter()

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
        presenter.view = this
        super.onCreate(savedInstanceState)
    }


    /**
     * This is assigned only in lazyLoad, so setLoginStatus(true) and onCodeSent must run after lazyLoad
     * or the access throws UninitializedPropertyAccessException.
     */
    private lateinit var verificationCountDownTimer: VerificationCountDownTimer

    override fun onDestroy() {
        presenter.view = null
        super.onDestroy()
    }


    override fun lazyLoad() {
        et_phone.setText(UserDataUtil.phoneNumber)

        // currentMillis plus 60000 ms marks the end of the countdown window. For example, with
        // currentMillis 20000 ms in the past, 60000 − 20000 gives a 40000 ms timer that starts at
        // once with false. If FIRST_IN is set or the window has passed, a 60000 ms timer waits for
        // onCodeSent.
        if (!VerificationCountDownTimer.FIRST_IN &&
                VerificationCountDownTimer.currentMillis + 60000L > System.currentTimeMillis()) {
            createCountDownTimer(VerificationCountDownTimer.currentMillis + 60000L - System.currentTimeMillis())
            verificationCountDownTimer.timerStart(false)
        } else {
            createCountDownTimer(60000L)
        }
    }

    fun createCountDownTimer(totalMillisInFuture: Long) {
        // Every call replaces the previous timer object and ticks every 1000 ms. A shorter, resumed
        // run makes a fresh 60000 ms timer when it finishes, so the next send counts down in full.
        verificationCountDownTimer = VerifyCodeCountDownTimer(this, 60000L, totalMillisInFuture, 1000)
    }

    /**
     * Shows an error on the confirm-password field; outside classes reach it through the
     * companion's showConfirmError.
     */
    fun setConfirmError(msg: String) {
        et_password_confirm.error = msg
    }


    override fun initView(){
        if (activity != null){
            tv_app_name.typeface = MelnoDexApplication.mTextTypeFace
        }
        // The register button starts disabled until the presenter calls setSubmitEnabled(true).
        setSubmitEnabled(false)
    }

    /**
     * RegisterClickListener gets selectors 0 to 3, one per tappable view.
     */
    override fun initData() {
        //发送验证码
        tv_send_v_code.setOnClickListener(RegisterClickListener(0, this))
        //注册
        btn_register.setOnClickListener(RegisterClickListener(1, this))
        //手机号输入框监听
        et_phone.addTextChangedListener(RegisterPhoneSpaceTrimmer(this))
        //输入密码框监听
        et_password.addTextChangedListener(RegisterPasswordChangeWatcher(this))
        //输入验证码框监听
        et_v_code.addTextChangedListener(RegisterCodeChangeWatcher(this))
        tv_skip.setOnClickListener(RegisterClickListener(2, this))
        //用户协议
        tv_protocol.setOnClickListener(RegisterClickListener(3, this))
    }

    /**
     * The timer is cancelled only when loggedIn is true. A false result still stores the status
     * and phone and opens MainActivity.
     */
    override fun setLoginStatus(loggedIn: Boolean) {
        UserDataUtil.loginStatus = loggedIn
        // 注册成功关闭计时器
        if (loggedIn) verificationCountDownTimer.cancel()
        UserDataUtil.phoneNumber = et_phone.text.toString()
        activity?.let {
            MainActivity.start(it)
            it.finish()
        }
    }

    /**
     * Same as the login screen: nothing changes when detached, and the text is color_white when
     * enabled and backgroundColor when disabled.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        activity?.let {
            btn_register.isEnabled = enabled
            btn_register.setTextColor(ContextCompat.getColor(it, if (enabled) R.color.color_white else R.color.backgroundColor))
        }
    }

    override fun setLoading(isLoading: Boolean) {
    }

    /**
     * Shows a toast, then starts the timer created in lazyLoad, passing true where the resumed
     * start in lazyLoad passes false.
     */
    override fun onCodeSent() {
        ToastUtil.showToast("验证码已经发送，请注意查收！")
        verificationCountDownTimer.timerStart(true)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_register
    }

    companion object {
        @JvmStatic fun getPresenter(fragment: RegisterFragment) = fragment.presenter
        @JvmStatic fun showConfirmError(fragment: RegisterFragment, msg: String) = fragment.setConfirmError(msg)
        @JvmStatic fun createCountDownTimer(fragment: RegisterFragment, millis: Long) = fragment.createCountDownTimer(millis)
    }

}
