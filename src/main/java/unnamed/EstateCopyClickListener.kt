/*
 * Handles two taps on a DetailedOtherEstateActivity. One asks the activity's presenter to check
 * login. The other copies the text of the tv_id view to the system clipboard and shows a toast.
 * The listener keeps only its code and owner and reads everything else from the activity when
 * tapped.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import app.lifecycle.ViewIds
import com.melnodex.melnodex.main.view.DetailedOtherEstateActivity
import com.melnodex.melnodex.utils.ToastUtil

/**
 * kind picks the action, and owner must be a DetailedOtherEstateActivity. Codes other than 0 and 1
 * throw NullPointerException.
 */
class EstateCopyClickListener(private val kind: Int, private val owner: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {

            0 -> {
                DetailedOtherEstateActivity.getPresenter(owner as DetailedOtherEstateActivity).checkLogin()
            }

            1 -> {
                (owner as DetailedOtherEstateActivity).let {

                    val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip label is fixed; the copied text is the current tv_id text, read at
                    // click time.
                    val clip = ClipData.newPlainText("Label", (it.findCachedViewById(ViewIds.tv_id) as TextView).text.toString())
                    clipboard.primaryClip = clip
                    ToastUtil.showToast("已复制到剪切板～")

                }

            }

            else -> throw NullPointerException()

        }
    }

}
