/*
 * Handles three taps on an AddEditImageActivity. One flips edit mode. One shows the category state
 * with the activity's category and id. One starts picking images, with a limit of six. Each branch
 * reads the activity's current state through its static accessors.
 */
package unnamed

import android.view.View
import com.melnodex.melnodex.main.view.AddEditImageActivity
import com.melnodex.melnodex.utils.ToastUtil

/**
 * kind picks the action, and owner must be an AddEditImageActivity. Codes outside 0..2 throw
 * NullPointerException.
 */
class ImageEditClickListener(private val kind: Int, private val owner: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {

            0 -> {
                (owner as AddEditImageActivity).let {
                    // Passes the negation of the current flag, so each tap switches between
                    // editing and not editing.
                    AddEditImageActivity.toggleEditMode(it, !AddEditImageActivity.isEditingOf(it))
                }
            }

            1 -> {

                (owner as AddEditImageActivity).let {

                    it.showCategoryState(
                        true,
                        AddEditImageActivity.categoryOf(it),
                        AddEditImageActivity.idOf(it)
                    )

                }

            }

            2 -> {

                (owner as AddEditImageActivity).let { activity ->
                    AddEditImageActivity.adapterOf(activity)?.let { adapter ->
                        if (adapter.items.size >= 6) {
                            ToastUtil.showToast("最多添加6张图片")
                        } else {
                            // Receives the current count; for example, 4 items gives
                            // pickImages(4). At 6 or more the toast is shown instead, and a null
                            // adapter skips both.
                            activity.pickImages(adapter.items.size)
                        }
                    }
                }

            }

            else -> throw NullPointerException()

        }
    }

}
