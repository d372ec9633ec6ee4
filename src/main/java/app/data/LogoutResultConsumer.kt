/*
 * On a successful logout, returns the view to the main screen and shows a farewell toast.
 */
package app.data

import com.melnodex.melnodex.utils.ToastUtil
import io.reactivex.functions.Consumer

class LogoutResultConsumer(private val presenter: ModifyNamePresenter) : Consumer<Boolean> {
    override fun accept(result: Boolean) {
        presenter.view?.let {
            // A false result, or a missing view, does nothing at all.
            if (result) {
                it.returnToMain()
                ToastUtil.showToast("已退出登录，欢迎回来～")
            }
        }
    }
}
