package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil.UserException
import io.reactivex.functions.Consumer

object LoadErrorConsumer2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // A UserException shows only its own message; other errors get a generic load-failure
        // toast first.
        val msg = when (t) {
            is UserException -> t.errorMsg
            else -> {
                ToastUtil.showToast("加载失败>_<")
                ExceptionUtil.parseException(t).errorMsg
            }
        }
        ToastUtil.showToast(msg)
    }
}
