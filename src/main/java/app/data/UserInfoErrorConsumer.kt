/*
 * Toasts a failure to load user information.
 */
package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil
import io.reactivex.functions.Consumer

object UserInfoErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // User exceptions toast only their message; other errors first toast a generic user-info
        // failure, then the parsed message.
        val msg = if (t is UserExceptionUtil.UserException)
            t.errorMsg
        else {
            ToastUtil.showToast("加载用户信息失败！")
            ExceptionUtil.parseException(t).errorMsg
        }
        ToastUtil.showToast(msg)
    }
}
