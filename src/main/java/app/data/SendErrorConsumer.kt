/*
 * Turns a send failure into toasts: a UserException gives one prefixed message, while other errors
 * give a generic toast followed by the parsed message.
 */
package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil.UserException
import io.reactivex.functions.Consumer

object SendErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val msg = when (t) {
            is UserException -> "发送失败：${t.errorMsg}"
            else -> {
                ToastUtil.showToast("发送失败")
                ExceptionUtil.parseException(t).errorMsg
            }
        }
        ToastUtil.showToast(msg)
    }
}
