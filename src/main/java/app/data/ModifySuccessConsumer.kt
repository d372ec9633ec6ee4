/*
 * Toasts a fixed success message on each emission and ignores the Boolean value.
 */
package app.data

import com.melnodex.melnodex.utils.ToastUtil
import io.reactivex.functions.Consumer

object ModifySuccessConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        ToastUtil.showToast("修改成功")
    }
}
