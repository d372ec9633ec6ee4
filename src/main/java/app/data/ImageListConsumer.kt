/*
 * Shows the image list from loaded estate data in the presenter's view.
 */
package app.data

import com.melnodex.melnodex.bean.EstateBean
import app.estate.view.EstateImagesView
import io.reactivex.functions.Consumer

class ImageListConsumer(private val presenter: EstateEditPresenter) : Consumer<EstateBean.Item.Data> {
    override fun accept(data: EstateBean.Item.Data) {
        // Returns on a null view; a view of another type throws.
        val imageView = presenter.view as EstateImagesView? ?: return
        // A null list shows as empty; data of any other kind shows nothing.
        val imgList = when (data) {
            is EstateBean.Item.NewData -> data.imgList ?: arrayListOf()
            is EstateBean.Item.OtherData -> data.imgList ?: arrayListOf()
            else -> return
        }
        imageView.showImages(imgList)
    }
}
