/*
 * Shows a fixed success toast once a cancel-entrust request emits, ignoring the message's
 * contents.
 */
package app.data

import com.melnodex.melnodex.bean.EstateMessage
import com.melnodex.melnodex.utils.ToastUtil
import io.reactivex.functions.Consumer

object CancelEntrustConsumer : Consumer<EstateMessage> {
    override fun accept(t: EstateMessage) {
        ToastUtil.showToast("成功取消委托～")
    }
}
