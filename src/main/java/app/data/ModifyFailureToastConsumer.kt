/*
 * Shows one fixed toast for any error and ignores the throwable itself.
 */
package app.data

import com.melnodex.melnodex.utils.ToastUtil
import io.reactivex.functions.Consumer

object ModifyFailureToastConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtil.showToast("修改失败")
    }
}
