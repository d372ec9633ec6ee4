/*
 * Handles a failed login by sending the view back to the main screen, clearing the stored login
 * status, and showing a long hint toast followed by the parsed error message.
 */
package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserDataUtil
import io.reactivex.functions.Consumer

class LoginErrorConsumer<T>(private val presenter: ModifyNamePresenter) : Consumer<T> {
    override fun accept(t: T) {
        // The cast throws if the emitted value is not a Throwable.
        val exception = t as Throwable
        presenter.view?.returnToMain()
        UserDataUtil.loginStatus = false
        ToastUtil.showLongToast("请确认登录信息是否正确！")
        ToastUtil.showToast(
            ExceptionUtil.parseException(exception).errorMsg
        )
    }

}
