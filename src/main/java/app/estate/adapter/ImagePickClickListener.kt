/*
 * On tap, asks the host AddEditImageActivity to pick images for this slot, then toasts the slot's
 * one-based number.
 */
package app.estate.adapter

import android.view.View
import com.melnodex.melnodex.main.view.AddEditImageActivity
import com.melnodex.melnodex.utils.ToastUtil

class ImagePickClickListener(private val adapter: ImageAdapter, private val position: Int): View.OnClickListener{
    override fun onClick(v: View?) {
        (adapter.context as AddEditImageActivity).pickImages(position)
        ToastUtil.showToast("选择图片 ${position + 1}")
    }
}
