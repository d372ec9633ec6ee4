package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil.UserException
import io.reactivex.functions.Consumer

class ModifyFailureResetConsumer(private val view: FilterPresenter)
    : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val msg = when (t) {
            is UserException -> "修改失败：${t.errorMsg}"
            else -> {
                ToastUtil.showToast("修改失败")
                ExceptionUtil.parseException(t).errorMsg
            }
        }
        ToastUtil.showToast(msg)

        // Loading is cleared after the toasts; this is skipped when no view is attached, but the
        // toasts still show.
        view.view?.finishModify(false)
    }
}
