/*
 * Shows the tags from loaded estate data in the presenter's view.
 */
package app.data

import com.melnodex.melnodex.bean.EstateBean
import app.estate.view.TagView
import io.reactivex.functions.Consumer

class TagListConsumer(private val presenter: EstateEditPresenter) : Consumer<EstateBean.Item.Data> {
    override fun accept(data: EstateBean.Item.Data) {
        // Returns on a null view; a view of another type throws.
        val tagView = presenter.view as TagView? ?: return
        // A null tag list shows as empty; other data kinds show nothing.
        val tagList = when (data) {
            is EstateBean.Item.NewData -> data.tagList ?: arrayListOf()
            is EstateBean.Item.OtherData -> data.tagList ?: arrayListOf()
            else -> return
        }
        tagView.showTags(tagList)
    }
}
