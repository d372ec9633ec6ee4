/*
 * Reports a failed password change. UserExceptions get a single toast with the reason added. Any
 * other error shows two toasts and calls setVisible(false) on the view.
 */
package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil
import io.reactivex.functions.Consumer

class ModifyErrorConsumer(private val presenter: ForgetPasswordPresenter) : Consumer<Throwable> {
    override fun accept(exception: Throwable) {
        if (exception is UserExceptionUtil.UserException) {
            ToastUtil.showToast("修改失败：${exception.errorMsg}")
        } else {
            ToastUtil.showToast("修改失败")
            ToastUtil.showToast(
                ExceptionUtil.parseException(exception).errorMsg
            )
            presenter.view?.setVisible(false)
        }
    }

}
