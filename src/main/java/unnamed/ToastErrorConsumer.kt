/*
 * Shows an RxJava error as a toast with the errorMsg that ExceptionUtil.parseException extracts
 * from it.
 */
package unnamed

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * 关于网络请求异常
 */
class ToastErrorConsumer<T : Throwable>(private val kind: Int) : Consumer<T> {

    override fun accept(t: T) = when (kind) {
        // Codes 0 and 1 give the same toast, so the two shared instances differ only in kind.
        0 -> ToastUtil.showToast(ExceptionUtil.parseException(t).errorMsg)
        1 -> ToastUtil.showToast(ExceptionUtil.parseException(t).errorMsg)
        else -> throw NullPointerException()
    }

    companion object {
        @JvmField
        val zeroInstance = ToastErrorConsumer<Throwable>(0)
        @JvmField
        val oneInstance = ToastErrorConsumer<Throwable>(1)
    }

}
