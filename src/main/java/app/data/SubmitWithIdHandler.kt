/*
 * After a successful submit, toasts, resets the edit view and shows the NEW category state. The id
 * comes from the response data and is null when that data is absent.
 */
package app.data

import io.reactivex.functions.Consumer
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateMessage
import com.melnodex.melnodex.utils.ToastUtil

class SubmitWithIdHandler<T>(
    private val presenter: EstateEditPresenter
) : Consumer<EstateMessage> {

    override fun accept(message: EstateMessage) {
        ToastUtil.showToast("提交成功")
        presenter.value?.resetState()
        presenter.value?.showCategoryState(true, Common.Category.NEW, message.data?.id)
    }
}
