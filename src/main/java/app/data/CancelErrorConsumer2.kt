package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil.UserException
import io.reactivex.functions.Consumer

object CancelErrorConsumer2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Errors other than UserException show two toasts: a generic cancel-failure notice first,
        // then the parsed message.
        val msg = when (t) {
            is UserException -> t.errorMsg
            else -> {
                ToastUtil.showToast("取消失败>_<请稍后再试")
                ExceptionUtil.parseException(t).errorMsg
            }
        }
        ToastUtil.showToast(msg)
    }
}
