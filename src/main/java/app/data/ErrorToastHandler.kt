package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil

object ErrorToastHandler : f.a.c.b_2<Throwable> {

    /**
     * Always shows exactly one toast and touches no view state, so it needs no presenter.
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
