package app.data

import com.melnodex.melnodex.bean.EstateMessage
import com.melnodex.melnodex.utils.ToastUtil
import io.reactivex.functions.Consumer

class CancelEntrustConsumer<T> : Consumer<T> {
    override fun accept(t: T) {
        // A value that is not an EstateMessage throws ClassCastException before the success toast.
        val message = t as EstateMessage
        ToastUtil.showToast("成功取消委托～")
    }
    companion object {
        val instance = CancelEntrustConsumer<EstateMessage>()
    }
}
