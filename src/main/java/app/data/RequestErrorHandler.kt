package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil

class RequestErrorHandler(
    private val presenter: ListPresenter
) : f.a.c.b_2<Throwable> {

    override fun accept(e: Throwable) {
        if (e is UserExceptionUtil.UserException) {
            ToastUtil.showToast(e.errorMsg)
        }
        // Runs for every error, so user exceptions get both a toast and the view error.
        presenter.value?.showError(ExceptionUtil.parseException(e))
    }
}
