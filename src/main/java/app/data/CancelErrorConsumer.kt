/*
 * Turns a failed cancel request into toast messages for the user.
 */
package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil
import io.reactivex.functions.Consumer

object CancelErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // User exceptions toast only their own message; other errors first toast a generic cancel
        // failure, then the parsed message.
        val msg = if (t is UserExceptionUtil.UserException)
            t.errorMsg
        else {
            ToastUtil.showToast("取消失败>_<请稍后再试")
            ExceptionUtil.parseException(t).errorMsg
        }
        ToastUtil.showToast(msg)
    }
}
