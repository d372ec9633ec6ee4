/*
 * Shows one toast for a logout failure: a UserException gets a fixed prefix before its message,
 * and others get the message ExceptionUtil parses.
 */
package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil.UserException
import io.reactivex.functions.Consumer

object LogoutErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val errMsg = when (t) {
            is UserException -> "服务器端退出失败：${t.errorMsg}"
            else -> ExceptionUtil.parseException(t).errorMsg
        }
        ToastUtil.showToast(errMsg)
    }
}
