/*
 * First-page consumer for EstatePresenter. It replaces the view's new-estate items with the
 * emitted list, using an empty list when itemList is null, and records the next page URL.
 */
package app.data

import com.melnodex.melnodex.bean.EstateBean
import io.reactivex.functions.Consumer

class NewEstateListConsumer(private val presenter: EstatePresenter) : Consumer<EstateBean<*>> {
    /**
     * nextPageUrl is overwritten, null included.
     */
    override fun accept(data: EstateBean<*>) {
        presenter.view?.showNewItems((data.itemList ?: arrayListOf()) as ArrayList<EstateBean.Item<EstateBean.Item.NewData>>)
        presenter.nextPageUrl = data.nextPageUrl
    }
}
