package app.data

import com.melnodex.melnodex.utils.ToastUtil
import io.reactivex.functions.Consumer

object ModifySuccessBoolConsumer : Consumer<Boolean> {
    /**
     * The success toast shows regardless of the emitted value, even false.
     */
    override fun accept(t: Boolean?) {
        ToastUtil.showToast("修改成功")
    }
}
