/*
 * Reports a password-change result: on success it shows a toast asking the user to log in and
 * calls setVisible(true). On failure it shows only a toast.
 */
package app.data

import com.melnodex.melnodex.utils.ToastUtil
import io.reactivex.functions.Consumer

class ModifyResultConsumer(private val presenter: ForgetPasswordPresenter) : Consumer<Boolean> {
    override fun accept(result: Boolean) {
        // Nothing is shown if the view is already gone.
        presenter.view?.let {
            if (result) {
                ToastUtil.showToast("修改成功，请登录！")
                it.setVisible(true)
            } else {
                ToastUtil.showToast("修改失败")
            }
        }
    }
}
