package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil
import io.reactivex.functions.Consumer

class ErrorConsumer<T> : Consumer<T> {
    companion object {
        val instance = ErrorConsumer<Throwable>()
    }

    override fun accept(t: T) {
        val exception = t as Throwable
        // User exceptions show their own message. Others show a generic toast, then the message
        // parsed from the exception.
        if (exception is UserExceptionUtil.UserException) {
            ToastUtil.showToast("出错了>_<，${exception.errorMsg}")
        } else {
            ToastUtil.showToast("出错了>_<，请稍后再试")
            ToastUtil.showToast(
                ExceptionUtil.parseException(exception).errorMsg
            )
        }
    }
}
