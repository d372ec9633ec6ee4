package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil.UserException
import io.reactivex.functions.Consumer

class ModifyErrorResetConsumer(private val presenter: ModifyPresenter)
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

        // The toasts show even without a view; finishModify(false) runs afterwards only if a view is
        // attached.
        presenter.view?.finishModify(false)
    }
}
