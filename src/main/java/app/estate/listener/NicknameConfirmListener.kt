/*
 * Confirm handler for a nickname input dialog. With non-blank text it stores the name in
 * UserDataUtil.name, shows it as the right-hand text of the si_nickname row in the owner's
 * activity, and then calls the presenter's submitName; blank text only raises a toast. The local
 * value and the row both change before submitName is called.
 */
package app.estate.listener

import android.content.DialogInterface
import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.utils.UserDataUtil
import com.melnodex.melnodex.view.ClearEditView
import com.melnodex.melnodex.view.SettingItem

class NicknameConfirmListener(val inputView: ClearEditView, val owner: ProfileNicknameEditListener) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        val inputText = inputView.text.toString()
        // Whitespace-only input is rejected, but the untrimmed text is what gets saved and
        // submitted.
        if (inputText.trim().isNotEmpty()) {
            val nameString = inputView.text.toString()
            UserDataUtil.name = nameString
            owner.activity.findViewById<SettingItem>(R.id.si_nickname).setRightText(nameString)
            //提交修改接口
            owner.activity.presenterOf().submitName(nameString)
        } else {
            ToastUtil.showToast("用户名不能为空")
        }
        // Runs in both branches; a null dialog throws here.
        di!!.dismiss()
    }
}
