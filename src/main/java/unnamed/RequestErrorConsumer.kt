/*
 * Shows an RxJava error as a toast with the message that ExceptionUtil.parseException derives from
 * it.
 */
package unnamed

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import io.reactivex.functions.Consumer

class RequestErrorConsumer<T : Throwable>(private val kind: Int) : Consumer<T> {

    /**
     * Codes 0, 1 and 2 take the same branch, so the three shared instances behave the same and
     * differ only in kind.
     */
    override fun accept(t: T): Unit = when (kind) {

        in 0..2 -> {
            ToastUtil.showToast(ExceptionUtil.parseException(t).errorMsg)
        }

        else -> throw NullPointerException()

    }

    companion object {
        @JvmField
        val zeroInstance = RequestErrorConsumer<Throwable>(0)
        @JvmField
        val oneInstance = RequestErrorConsumer<Throwable>(1)
        @JvmField
        val twoInstance = RequestErrorConsumer<Throwable>(2)
    }

}
