package app.data

import com.melnodex.melnodex.bean.EstateBean
import io.reactivex.functions.Consumer

class EstateListConsumer(private val presenter: EstatePresenter4)
    : Consumer<EstateBean> {
    override fun accept(t: EstateBean) {
        // Adds the page to the items already shown; does nothing when the presenter has no view.
        presenter.view?.appendOtherItems(t.itemList as ArrayList<EstateBean.Item<EstateBean.Item.OtherData>>)
    }
}
