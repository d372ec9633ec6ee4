/*
 * Routes four taps on a DetailedNewEstateActivity. They open house-type details for the activity's
 * category and estate id, open floor details, ask the presenter to check login, or copy the tv_id
 * text to the clipboard. Every input is read through the activity's static accessors at click
 * time, so the listener acts on whatever state the activity holds then.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import app.lifecycle.ViewIds
import com.melnodex.melnodex.main.view.DetailedNewEstateActivity
import com.melnodex.melnodex.main.view.FloorDetailActivity
import com.melnodex.melnodex.main.view.HouseTypeDetailActivity
import com.melnodex.melnodex.utils.ToastUtil

/**
 * kind picks the action, and every branch casts owner to DetailedNewEstateActivity. Another type
 * throws ClassCastException on click, and codes outside 0..3 throw NullPointerException.
 */
class EstateMenuClickListener(private val kind: Int, private val owner: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {

            0 -> {

                (owner as DetailedNewEstateActivity).let {
                    // Category and estate id are fetched on each tap, not when the listener is
                    // created.
                    HouseTypeDetailActivity.start(
                        it,
                        DetailedNewEstateActivity.getCategory(it),
                        DetailedNewEstateActivity.getEstateId(it)
                    )
                }

            }

            1 -> {

                (owner as DetailedNewEstateActivity).let {
                    // When getNewData returns null the tap does nothing: no screen opens and no
                    // message is shown.
                    DetailedNewEstateActivity.getNewData(it)?.let { newEstate ->
                        FloorDetailActivity.start(it, newEstate.floorList)
                    }
                }

            }

            2 -> {
                DetailedNewEstateActivity.getPresenter(owner as DetailedNewEstateActivity).checkLogin()
            }

            3 -> {

                (owner as DetailedNewEstateActivity).let {

                    val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies exactly as EstateCopyClickListener does, using this activity's id
                    // view.
                    val clip = ClipData.newPlainText("Label", (it.findCachedViewById(ViewIds.tv_id) as TextView).text.toString())
                    clipboard.primaryClip = clip
                    ToastUtil.showToast("已复制到剪切板～")

                }

            }

            else -> throw NullPointerException()

        }
    }

}
