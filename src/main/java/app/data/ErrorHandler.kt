package app.data

import io.reactivex.functions.Consumer
import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil

object ErrorHandler : Consumer<Throwable> {

    /**
     * User exceptions show their own message; anything else is parsed into one before toasting.
     */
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
