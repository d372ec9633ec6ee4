/*
 * After a successful submit, toasts, resets the edit view and shows the category state. It uses
 * the category and id fixed at construction; the response body is not read.
 */
package app.data

import io.reactivex.functions.Consumer
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateMessage
import com.melnodex.melnodex.utils.ToastUtil

class SubmitSuccessHandler<T>(
    private val presenter: EstateEditPresenter,
    private val category: Common.Category,
    private val id: String
) : Consumer<EstateMessage> {

    override fun accept(message: EstateMessage) {
        ToastUtil.showToast("提交成功")
        presenter.value?.resetState()
        presenter.value?.showCategoryState(true, category, id)
    }
}
