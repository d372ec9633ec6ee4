/*
 * Shows loaded estate data in the presenter's view under the category fixed at construction.
 */
package app.data

import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import app.estate.view.CategoryView
import io.reactivex.functions.Consumer

class EstateCategoryConsumer(
    private val presenter: EstateEditPresenter,
    private val category: Common.Category
) : Consumer<EstateBean.Item.Data> {
    /**
     * The cast throws unless the presenter's view is a non-null CategoryView.
     */
    override fun accept(data: EstateBean.Item.Data) {
        (presenter.view as CategoryView).showCategory(category, data)
    }
}
