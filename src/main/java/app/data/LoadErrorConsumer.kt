/*
 * Toasts a general load failure and does nothing else.
 */
package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil
import io.reactivex.functions.Consumer

object LoadErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // User exceptions toast their own message; other errors toast a generic load failure, then
        // the parsed message.
        val msg = if (t is UserExceptionUtil.UserException)
            t.errorMsg
        else {
            ToastUtil.showToast("加载失败>_<")
            ExceptionUtil.parseException(t).errorMsg
        }
        ToastUtil.showToast(msg)
    }
}
