/*
 * Sends the text typed in et_content back to the calling activity: on click it toasts that text,
 * puts it under the "content" extra with RESULT_OK, and finishes the editor.
 */
package app.estate.listener

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.melnodex.melnodex.R
import com.melnodex.melnodex.main.view.EditDetailActivity
import com.melnodex.melnodex.utils.ToastUtil

class EditDetailSaveListener(val activity: EditDetailActivity) : View.OnClickListener {

    public override fun onClick(view: View) {
        ToastUtil.showToast(activity.findViewById<EditText>(R.id.et_content).text.toString())
        val result = Intent()
        result.putExtra("content", activity.findViewById<EditText>(R.id.et_content).text.toString())
        // The result is set before finish so that the caller receives the extra.
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }
}
