/*
 * Shared error consumer that shows exactly one toast: a user exception's own errorMsg, or, for any
 * other throwable, the errorMsg of ExceptionUtil.parseException's result.
 */
package app.data

import io.reactivex.functions.Consumer
import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil

object ErrorToastHandler : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        val msg: String =
            if (e is UserExceptionUtil.UserException) {
                e.errorMsg
            } else {
                val exception = ExceptionUtil.parseException(e)
                exception.errorMsg
            }
        ToastUtil.showToast(msg)
    }

}
