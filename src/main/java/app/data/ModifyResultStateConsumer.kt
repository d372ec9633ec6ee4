package app.data

import com.melnodex.melnodex.utils.ToastUtil
import io.reactivex.functions.Consumer

class ModifyResultStateConsumer(private val presenter: ModifyPresenter)
    : Consumer<Boolean> {

    override fun accept(t: Boolean) {
        // Nothing happens without a view; otherwise finishModify receives the result itself.
        presenter.view?.run {
            val msg = if (t) {
                "修改成功，请重新登录！"
            } else {
                "修改失败"
            }
            ToastUtil.showToast(msg)
            finishModify(t)

        }
    }

}
