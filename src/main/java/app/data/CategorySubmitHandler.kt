/*
 * Handles a successful category submit: shows a success toast, resets the edit view, then shows
 * the category state with the id taken from the response data.
 */
package app.data

import io.reactivex.functions.Consumer
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateMessage
import com.melnodex.melnodex.utils.ToastUtil

class CategorySubmitHandler<T>(
    private val presenter: EstateEditPresenter, private val category: Common.Category
) : Consumer<EstateMessage> {

    override fun accept(message: EstateMessage) {
        ToastUtil.showToast("提交成功")
        presenter.value?.resetState()
        // The id comes from the response, not the constructor; it is null when message.data is
        // null.
        presenter.value?.showCategoryState(true, category, message.data?.id)
    }
}
