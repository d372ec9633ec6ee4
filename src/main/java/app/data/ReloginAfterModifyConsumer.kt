package app.data

import com.melnodex.melnodex.utils.ToastUtil
import io.reactivex.functions.Consumer

class ReloginAfterModifyConsumer(private val presenter: ModifyPresenter)
    : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        presenter.view?.run {
            if (t) {
                ToastUtil.showLongToast("修改成功，请重新登录！")
            } else {
                ToastUtil.showToast("修改失败")
            }
            // finishModify receives the result itself: true on success, false on failure.
            this.finishModify(t)
        }
    }
}
