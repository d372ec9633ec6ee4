/*
 * Reacts to a registration result by marking the view as logged in on success, or showing a
 * failure toast.
 */
package app.data

import com.melnodex.melnodex.utils.ToastUtil
import io.reactivex.functions.Consumer

class RegisterResultConsumer<T>(private val presenter: LoginPresenter) : Consumer<T> {
    override fun accept(t: T) {
        // Null is treated as failure, and nothing happens without a view.
        val result = t as Boolean?
        presenter.view?.let {
            if (result == true) {
                it.setLoginStatus(true)
            } else {
                ToastUtil.showToast("注册失败，请稍后再试！")
            }
        }
    }
}
