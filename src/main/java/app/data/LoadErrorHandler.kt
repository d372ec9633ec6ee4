/*
 * Error consumer for loads. A user exception shows only its errorMsg; any other throwable shows a
 * generic load-failure toast, then the parsed exception's errorMsg.
 */
package app.data

import io.reactivex.functions.Consumer
import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil

object LoadErrorHandler : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        val msg: String =
            if (e is UserExceptionUtil.UserException) {
                e.errorMsg
            } else {
                // Shown before parsing, so a non-user error produces two toasts in a row.
                ToastUtil.showToast("加载失败！")
                val exception = ExceptionUtil.parseException(e)
                exception.errorMsg
            }
        ToastUtil.showToast(msg)
    }
}
