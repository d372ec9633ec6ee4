/*
 * Stateless singleton error consumer: every throwable becomes toasts and nothing is rethrown, so
 * callers can share the one instance.
 */
package app.data

import com.melnodex.melnodex.utils.ExceptionUtil
import com.melnodex.melnodex.utils.ToastUtil
import io.reactivex.functions.Consumer

object ModifyErrorMessageConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Always two toasts: a fixed failure notice, then the parsed error message.
        ToastUtil.showToast("修改失败")
        ToastUtil.showToast(ExceptionUtil.parseException(t).errorMsg)
    }
}
