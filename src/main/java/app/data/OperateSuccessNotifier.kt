package app.data

import io.reactivex.functions.Consumer
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateMessage
import com.melnodex.melnodex.utils.ToastUtil

class OperateSuccessNotifier<T>(
    private val presenter: EstatePresenter2,
    private val category: Common.Category,
    private val id: String
) : Consumer<EstateMessage> {

    /**
     * The message content is unused; the toast and refresh rely only on the constructor's category
     * and id.
     */
    override fun accept(message: EstateMessage) {
        ToastUtil.showLongToast("操作成功")
        presenter.value?.resetState()
        presenter.value?.showCategoryState(true, category, id)
    }
}
