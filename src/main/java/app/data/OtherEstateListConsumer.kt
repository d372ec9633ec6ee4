/*
 * First-page consumer for LandlordPresenter's other-estate list. A null itemList becomes an empty
 * list, and the cast relies on the bean holding OtherData items.
 */
package app.data

import com.melnodex.melnodex.bean.EstateBean
import io.reactivex.functions.Consumer

class OtherEstateListConsumer(private val presenter: LandlordPresenter)
    : Consumer<EstateBean<*>> {
    override fun accept(t: EstateBean<*>) {
        // Replaces the shown items (nothing when the presenter has no view), then keeps the
        // next-page URL for load-more.
        presenter.view?.showOtherItems((t.itemList ?: arrayListOf()) as ArrayList<EstateBean.Item<EstateBean.Item.OtherData>>)
        presenter.nextPageUrl = t.nextPageUrl
    }
}
