package app.data

import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateMessage
import com.melnodex.melnodex.utils.ToastUtil
import io.reactivex.functions.Consumer

class DeleteSuccessConsumer(
        private val presenter: EstateEditPresenter,
        private val category: Common.Category,
        private val key: String
) : Consumer<EstateMessage> {
    override fun accept(t: EstateMessage?) {
        ToastUtil.showToast("删除成功")
        // After the delete, reloads the house types for the same category and key; the emitted message
        // is ignored.
        presenter.loadHouseTypes(category, key)
    }
}
