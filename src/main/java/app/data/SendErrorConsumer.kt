package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil
import io.reactivex.functions.Consumer

class SendErrorConsumer<T> : Consumer<T> {
    override fun accept(t: T) {
        val exception = t as Throwable
        // User exceptions carry a message meant for display. Any other error gets a generic toast,
        // then the parsed message.
        if (exception is UserExceptionUtil.UserException) {
            ToastUtil.showToast("发送失败：${exception.errorMsg}")
        } else {
            ToastUtil.showToast("发送失败")
            ToastUtil.showToast(
                ExceptionUtil.parseException(exception).errorMsg
            )
        }
    }

    companion object {
        val instance = SendErrorConsumer<Throwable>()
    }
}
