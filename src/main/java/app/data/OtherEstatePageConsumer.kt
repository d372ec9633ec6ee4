/*
 * Load-more counterpart of OtherEstateListConsumer for LandlordPresenter. It treats a null
 * itemList as empty and casts the items to OtherData, so every page must hold OtherData.
 */
package app.data

import com.melnodex.melnodex.bean.EstateBean
import io.reactivex.functions.Consumer

class OtherEstatePageConsumer(private val presenter: LandlordPresenter)
    : Consumer<EstateBean<*>> {
    override fun accept(t: EstateBean<*>) {
        // Adds the page to the items already shown; the next-page URL below is stored even
        // without a view.
        presenter.view?.appendOtherItems((t.itemList ?: arrayListOf()) as ArrayList<EstateBean.Item<EstateBean.Item.OtherData>>)
        presenter.nextPageUrl = t.nextPageUrl
    }
}
