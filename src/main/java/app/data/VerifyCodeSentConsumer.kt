/*
 * Reacts to a send-code result on ModifyPresenter's view: true shows the code input and calls
 * setNextStep(false), false hides it, and nothing happens without a view.
 */
package app.data

import com.melnodex.melnodex.utils.ToastUtil
import io.reactivex.functions.Consumer

class VerifyCodeSentConsumer(private val presenter: ModifyPresenter)
    : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        presenter.view?.let { view ->
            if (t) {
                ToastUtil.showLongToast("验证码发送成功，请输入收到的验证码")
                view.showCodeInput()
                view.setNextStep(false)
            } else {
                ToastUtil.showToast("发送失败，请检查手机号或稍后再试！")
                view.hideCodeInput()
            }
        }
    }
}
