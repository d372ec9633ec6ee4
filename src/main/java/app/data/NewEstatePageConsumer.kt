/*
 * Load-more consumer for EstatePresenter. It appends the emitted new-estate items to the view, and
 * a null itemList is treated as empty, so a missing list adds nothing.
 */
package app.data

import com.melnodex.melnodex.bean.EstateBean
import io.reactivex.functions.Consumer

class NewEstatePageConsumer(private val presenter: EstatePresenter) : Consumer<EstateBean<*>> {
    override fun accept(data: EstateBean<*>) {
        presenter.view?.appendNewItems((data.itemList ?: arrayListOf()) as ArrayList<EstateBean.Item<EstateBean.Item.NewData>>)
        // nextPageUrl is overwritten, null included.
        presenter.nextPageUrl = data.nextPageUrl
    }
}
