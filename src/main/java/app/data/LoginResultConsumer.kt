/*
 * Reacts to a login result by marking the view as logged in on success, or showing a failure
 * toast.
 */
package app.data

import com.melnodex.melnodex.utils.ToastUtil
import io.reactivex.functions.Consumer

class LoginResultConsumer<T>(private val presenter: LoginPresenter) : Consumer<T> {
    override fun accept(t: T) {
        // A null result counts as a failure, the same as false.
        val result = t as Boolean?
        presenter.view?.let {
            if (result == true) {
                it.setLoginStatus(true)
            } else {
                ToastUtil.showToast("登录失败，请稍后再试！")
            }
        }
    }

}
