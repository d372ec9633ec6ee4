/*
 * After a successful image upload, toasts the uploaded image's id, then has the presenter's view
 * reset its state and display newImage at the given position.
 */
package app.data

import io.reactivex.functions.Consumer
import app.estate.view.EstateImagesView
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateMessage
import com.melnodex.melnodex.utils.ToastUtil

class ImageUploadSuccessHandler(
    private val image: Common.ImageUrl,
    private val presenter: EstateEditPresenter,
    category: Common.Category,
    id: String,
    private val position: Int,
    private val newImage: Common.ImageUrl
) :
    Consumer<EstateMessage> {


    override fun accept(message: EstateMessage) {
        ToastUtil.showToast("${image.id} 上传成功")
        (presenter.value as EstateImagesView).apply {
            resetState()
            showImage(position, newImage)
        }
    }
}
