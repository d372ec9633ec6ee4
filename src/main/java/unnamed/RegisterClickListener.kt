/*
 * Works on the register form of a RegisterFragment through its presenter and mUserRepository. The
 * phone check goes to LoginSuccessHandler or SendCodeErrorHandler. The register call goes to
 * RegisterResultConsumer or RegisterErrorHandler. Every field is read from the fragment's cached
 * views at click time.
 */
package unnamed

import android.view.View
import android.widget.Button
import app.lifecycle.ViewIds
import app.data.LoginSuccessHandler
import app.data.RegisterErrorHandler
import app.data.RegisterResultConsumer
import app.data.SendCodeErrorHandler
import com.melnodex.melnodex.bean.UserBean
import com.melnodex.melnodex.main.view.widget.RegisterFragment
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.view.ClearEditView

/**
 * Code 0 sends a code, 1 registers, and 2 and 3 only clear loading. owner must be a
 * RegisterFragment, and other codes throw NullPointerException.
 */
class RegisterClickListener(private val kind: Int, private val owner: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {

            0 -> {

                (owner as RegisterFragment).let {
                    RegisterFragment.getPresenter(it).run {
                        val phone = (it.findCachedViewById(ViewIds.et_phone) as ClearEditView).text.toString()
                        // phoneValid is read straight after this call, so the branch below depends
                        // on the presenter state this validation leaves.
                        verifyPhoneNumber(phone)
                        if (phoneValid) {
                            // The registration check runs only for a phone that passed validation;
                            // otherwise only a toast is shown.
                            mUserRepository.checkPhoneRegistered(phone)
                                .subscribe(LoginSuccessHandler(this), SendCodeErrorHandler(this))
                        } else {
                            ToastUtil.showToast("手机号格式错误")
                        }
                    }
                }

            }

            1 -> {

                // 点击注册
                (owner as RegisterFragment).let {
                    val register = it.findCachedViewById(ViewIds.btn_register) as Button
                    // A disabled button ends the tap, and the toast appears only while the
                    // fragment is attached to an activity.
                    if (!register.isEnabled) {
                        if (it.activity != null) {
                            ToastUtil.showToast("请输入您的信息")
                        }
                        return
                    }
                    // Each failed check shows one error and returns, so later checks and the
                    // request run only after every earlier check passes.
                    if ((it.findCachedViewById(ViewIds.et_password) as ClearEditView).text.toString().trim().isEmpty()) {
                        RegisterFragment.showConfirmError(it, "请确认密码")
                        return
                    }
                    if ((it.findCachedViewById(ViewIds.et_password_confirm) as ClearEditView).text.toString().trim().isEmpty()) {
                        RegisterFragment.showConfirmError(it, "请确认密码")
                        return
                    }
                    // The comparison uses the untrimmed texts, as register receives them.
                    if ((it.findCachedViewById(ViewIds.et_password) as ClearEditView).text.toString() !=
                        (it.findCachedViewById(ViewIds.et_password_confirm) as ClearEditView).text.toString()
                    ) {
                        RegisterFragment.showConfirmError(it, "前后输入密码不同")
                        return
                    }
                    RegisterFragment.getPresenter(it).run {
                        // The first three arguments are the phone, password and code texts; the
                        // fourth is the phone text with a fixed prefix and the fifth is the NULL
                        // gender value.
                        mUserRepository.register(
                            (it.findCachedViewById(ViewIds.et_phone) as ClearEditView).text.toString(),
                            (it.findCachedViewById(ViewIds.et_password) as ClearEditView).text.toString(),
                            (it.findCachedViewById(ViewIds.et_v_code) as ClearEditView).text.toString(),
                            "duo_" + (it.findCachedViewById(ViewIds.et_phone) as ClearEditView).text,
                            UserBean.Data.Gender.NULL.value
                        ).subscribe(RegisterResultConsumer(this), RegisterErrorHandler(this))
                    }
                }

            }

            // Both codes only turn loading off and send no request.
            2, 3 -> {
                (owner as RegisterFragment).let {
                    it.setLoading(false)
                }
            }

            else -> throw NullPointerException()

        }
    }

}
