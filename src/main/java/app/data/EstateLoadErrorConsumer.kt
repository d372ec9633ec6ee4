/*
 * Handles a failed estate page load by toasting the error and still handing the view an empty
 * page.
 */
package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserExceptionUtil
import io.reactivex.functions.Consumer

class EstateLoadErrorConsumer(private val presenter: EstatePresenter) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val msg = if (t is UserExceptionUtil.UserException)
            t.errorMsg
        else {
            ToastUtil.showToast("加载失败>_<")
            ExceptionUtil.parseException(t).errorMsg
        }
        ToastUtil.showToast(msg)
        // An empty page still reaches the view on failure; skipped if the view is null.
        presenter.view?.appendNewItems(arrayListOf())
    }
}
