package app.data

import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateMessage
import com.melnodex.melnodex.utils.ToastUtil

class OperateSuccessHandler<T>(
    private val presenter: EstatePresenter2,
    private val category: Common.Category,
    private val id: String
) : f.a.c.b_2<EstateMessage> {

    /**
     * Reset runs before re-showing so the category refresh starts from a cleared state.
     */
    override fun accept(message: EstateMessage) {
        ToastUtil.showLongToast("操作成功")
        presenter.value?.resetState()
        presenter.value?.showCategoryState(true, category, id)
    }
}
