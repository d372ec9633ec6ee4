/*
 * Checks the new-contact form when submit is clicked. A dialog names the first empty or unselected
 * field, in the order road, community, address, floor count, phone, then name. If every field
 * passes, this listener only shows a submitting toast and sends nothing itself.
 */
package app.estate.listener

import android.view.View
import com.melnodex.melnodex.R
import com.melnodex.melnodex.main.view.NewContactActivity
import com.melnodex.melnodex.utils.DialogUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.view.SettingItem

/**
 * You must fill all items.
 */
class NewContactSubmitListener(private val activity: NewContactActivity) : View.OnClickListener {

    public override fun onClick(view: View) {
        var msg = ""
        // Pickers count as unselected when their right text is the please_select prompt or has
        // length zero. Text fields fail when they are blank after trimming, so spaces alone are
        // rejected.
        when {
            //街道
            activity.findViewById<SettingItem>(R.id.si_road).rightText == activity.getString(R.string.please_select) || activity.findViewById<SettingItem>(R.id.si_road).rightText.length.equals(0) -> {
                msg = "请选择临近街道（必填）"
                // The dialog here gets the activity itself rather than activityOf().
                DialogUtil.showMessageLostDialog(activity, msg)
            }
            //小区
            activity.findViewById<SettingItem>(R.id.si_community).rightText == activity.getString(R.string.please_select) || activity.findViewById<SettingItem>(R.id.si_community).rightText.length.equals(0) -> {
                msg = "请选择小区（必填）"
                DialogUtil.showMessageLostDialog(activity, msg)
            }
            //详细地址
            activity.findViewById<SettingItem>(R.id.si_address).editText.trim().isEmpty() -> {
                msg = "请输入详细地址（必填），仅用于核验房产信息，不会泄露给其他人。"
                DialogUtil.showMessageLostDialog(activity, msg)
            }
            //总楼层数
            activity.findViewById<SettingItem>(R.id.si_floor).editText.trim().isEmpty() -> {
                msg = "请输入总楼层数（必填）"
                DialogUtil.showMessageLostDialog(activity, msg)
            }
            //联系方式
            activity.findViewById<SettingItem>(R.id.si_phone_number).editText.trim().isEmpty() -> {
                msg = "请输入联系方式（必填）"
                DialogUtil.showMessageLostDialog(activity, msg)
            }
            //姓名（称呼）
            activity.findViewById<SettingItem>(R.id.si_nickname).editText.trim().isEmpty() -> {
                // The name is checked last, so it is asked for only after every address and
                // contact field is filled.
                msg = "怎么称呼您？"
                DialogUtil.showMessageLostDialog(activity, msg)
            }
            else -> {
                //通过
                ToastUtil.showToast("正在提交……")
            }
        }
    }
}
