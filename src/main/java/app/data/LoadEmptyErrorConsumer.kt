/*
 * Handles a failed load for LandlordPresenter by toasting the error, then handing the view an
 * empty list so its append step still runs.
 */
package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil.UserException
import io.reactivex.functions.Consumer

class LoadEmptyErrorConsumer(private val presenter: LandlordPresenter)
    : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val msg = when (t) {
            is UserException -> t.errorMsg
            else -> {
                ToastUtil.showToast("加载失败>_<")
                ExceptionUtil.parseException(t).errorMsg
            }
        }
        ToastUtil.showToast(msg)

        // Skipped when no view is attached; the toasts above still show.
        presenter.view?.appendOtherItems(ArrayList())
    }
}
