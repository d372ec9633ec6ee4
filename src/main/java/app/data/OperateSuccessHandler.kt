/*
 * After a successful operation, shows a long toast, resets the edit view and shows the category
 * state. It uses the id given at construction, not one taken from the response.
 */
package app.data

import io.reactivex.functions.Consumer
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateMessage
import com.melnodex.melnodex.utils.ToastUtil

class OperateSuccessHandler<T>(
    private val presenter: EstateEditPresenter,
    private val category: Common.Category,
    private val id: String
) : Consumer<EstateMessage> {

    override fun accept(message: EstateMessage) {
        ToastUtil.showLongToast("操作成功")
        presenter.value?.resetState()
        presenter.value?.showCategoryState(true, category, id)
    }
}
