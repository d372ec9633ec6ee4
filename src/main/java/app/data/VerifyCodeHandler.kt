package app.data

import io.reactivex.functions.Consumer
import com.melnodex.melnodex.utils.ToastUtil

class VerifyCodeHandler(
    private val presenter: ForgetPasswordPresenter
) : Consumer<Boolean> {

    override fun accept(sent: Boolean) {
        // With no view attached, neither toast appears; showInputs and setNextStep(false) happen only on success.
        presenter.value?.let {
            if (sent) {
                ToastUtil.showLongToast("验证码发送成功，请输入收到的验证码")
                it.showInputs()
                it.setNextStep(false)
            } else {
                ToastUtil.showToast("发送失败，请检查手机号或稍后再试！")
            }
        }
    }
}
