/*
 * Validates the new-estate form when the submit view is clicked, checking one field at a time in a
 * fixed order and stopping at the first problem. The road and community pickers are checked first.
 * Then come building, address, total floors, floor list, price and the activity's elseInfo. The
 * first failing check produces a message, which DialogUtil.showMessageLostDialog shows. When every
 * check passes, the values go to the activity's mPresenter and onClick returns without showing a
 * dialog.
 */
package app.estate.listener

import android.view.View
import com.melnodex.melnodex.R
import com.melnodex.melnodex.main.view.AddEditNewEstateActivity
import com.melnodex.melnodex.utils.DialogUtil
import com.melnodex.melnodex.view.SettingItem

class NewEstateSubmitListener(private val activity: AddEditNewEstateActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        // A picker counts as chosen only if its text is neither the please_select string nor
        // empty. Because the checks are nested, a missing road is reported before a missing
        // community, and both are reported before any later field.
        val errorMsg: String = when {
            activity.findViewById<SettingItem>(R.id.si_road).rightText != activity.getString(R.string.please_select) &&
                    activity.findViewById<SettingItem>(R.id.si_road).rightText.isNotEmpty() -> when {
                activity.findViewById<SettingItem>(R.id.si_community).rightText != activity.getString(R.string.please_select) &&
                        activity.findViewById<SettingItem>(R.id.si_community).rightText.isNotEmpty() -> when {
                    // Trimming means a building of only spaces counts as empty, but the untrimmed
                    // text is what gets submitted.
                    activity.findViewById<SettingItem>(R.id.si_building).editText.trim().isEmpty() -> "请输入楼栋号（必填）"
                    activity.findViewById<SettingItem>(R.id.si_address).editText.trim().isEmpty() -> "请输入详细地址（必填），仅用于核验房产信息，不会泄露给其他人。"
                    activity.findViewById<SettingItem>(R.id.si_floor).editText.trim().isEmpty() -> "请输入总楼层数（必填）"
                    // Only text that parses as an Int passes. For example, "12a" fails and is
                    // quoted in the message, and " 12" also fails because the space is not
                    // trimmed.
                    activity.findViewById<SettingItem>(R.id.si_floor).editText.toIntOrNull() == null -> "${activity.findViewById<SettingItem>(R.id.si_floor).editText}包含非法字符，请输入一个正整数"
                    // The floor-list item shows "无" when nothing is picked; any other text passes.
                    activity.findViewById<SettingItem>(R.id.si_floor_list).rightText == "无" -> "请选择在售楼层（必填）"
                    activity.findViewById<SettingItem>(R.id.si_price).editText.toDoubleOrNull() == null -> "${activity.findViewById<SettingItem>(R.id.si_price).editText}包含非法字符，请输入一个小数"
                    activity.elseInfo.isNullOrEmpty() -> "其他描述为必填项，详细介绍该房源信息，方便客户了解房源"
                    else -> {
                        // Inside run, estateId, floorNames and elseInfo resolve on the activity.
                        // floorNames is joined with commas, so ["1","2"] becomes "1,2".
                        activity.run {
                            mPresenter.submitNewEstate(estateId, activity.findViewById<SettingItem>(R.id.si_community).rightText,
                                activity.findViewById<SettingItem>(R.id.si_road).rightText,
                                activity.findViewById<SettingItem>(R.id.si_building).editText,
                                activity.findViewById<SettingItem>(R.id.si_address).editText,
                                activity.findViewById<SettingItem>(R.id.si_floor).editText,
                                floorNames.joinToString(separator = ","),
                                activity.findViewById<SettingItem>(R.id.si_alias).editText,
                                activity.findViewById<SettingItem>(R.id.si_state).rightText,
                                activity.findViewById<SettingItem>(R.id.si_start).rightText,
                                activity.findViewById<SettingItem>(R.id.si_price).editText.toDouble(), elseInfo ?: "无")

                        }
                        // Returning here skips the dialog at the end, so a successful submit shows
                        // no message from this listener.
                        return
                    }
                }
                else -> "请选择小区（必填）"
            }
            else -> "请选择临近街道（必填）"
        }
        DialogUtil.showMessageLostDialog(activity, errorMsg)
    }

}
