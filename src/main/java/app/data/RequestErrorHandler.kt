/*
 * Routes request errors to the list view. A user exception also gets a toast of its message, and
 * every error is parsed and passed to showError.
 */
package app.data

import io.reactivex.functions.Consumer
import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil

class RequestErrorHandler(
    private val presenter: ListPresenter
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        if (e is UserExceptionUtil.UserException) {
            ToastUtil.showToast(e.errorMsg)
        }
        // Runs for user exceptions too; it is skipped when no view is attached.
        presenter.value?.showError(ExceptionUtil.parseException(e))
    }
}
