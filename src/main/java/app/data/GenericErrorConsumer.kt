/*
 * Turns an error into toasts: a UserException shows its message after a fixed prefix, and any
 * other throwable shows a fixed toast before its parsed message.
 */
package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil.UserException
import io.reactivex.functions.Consumer

object GenericErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val errMsg = when (t) {
            is UserException -> "出错了>_<，${t.errorMsg}"
            else -> {
                // So non-user errors produce two toasts in a row.
                ToastUtil.showToast("出错了>_<，请稍后再试")
                ExceptionUtil.parseException(t).errorMsg
            }
        }
        ToastUtil.showToast(errMsg)
    }
}
