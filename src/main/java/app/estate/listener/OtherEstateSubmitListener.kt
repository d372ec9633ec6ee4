/*
 * Validates the other-estate form when the submit view is clicked, checking road, community,
 * building, floor, room and the activity's detail in that order. The first failing check yields a
 * message shown through DialogUtil.showMessageLostDialog. When all checks pass, the activity's
 * presenter submits the values, provided a category is set.
 */
package app.estate.listener

import android.view.View
import com.melnodex.melnodex.R
import com.melnodex.melnodex.main.view.AddEditOtherEstateActivity
import com.melnodex.melnodex.utils.DialogUtil
import com.melnodex.melnodex.view.SettingItem

class OtherEstateSubmitListener(private val activity: AddEditOtherEstateActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        // Because the checks are nested, the road message takes priority over the community
        // message, which takes priority over the field checks.
        val errorMsg: String = when {
            activity.findViewById<SettingItem>(R.id.si_road).rightText != activity.getString(R.string.please_select) &&
                    activity.findViewById<SettingItem>(R.id.si_road).rightText.isNotEmpty() -> when {
                activity.findViewById<SettingItem>(R.id.si_community).rightText != activity.getString(R.string.please_select) &&
                        activity.findViewById<SettingItem>(R.id.si_community).rightText.isNotEmpty() -> when {
                    activity.findViewById<SettingItem>(R.id.si_building).editText.trim().isEmpty() -> "请输入楼栋号（必填）"
                    // The floor is only checked for being blank, so any text is accepted here,
                    // including non-numbers.
                    activity.findViewById<SettingItem>(R.id.si_floor).editText.trim().isEmpty() -> "请输入楼层号（必填）"
                    activity.findViewById<SettingItem>(R.id.si_room).editText.trim().isEmpty() -> "请输入房间号（必填）"
                    // isNullOrEmpty rejects both a null and an empty detail, but a detail of only
                    // spaces passes.
                    activity.detail.isNullOrEmpty() -> "其他描述为必填项，详细介绍该房源信息，方便客户了解房源"
                    else -> {
                        activity.run {
                            // Without a chosen category nothing is submitted and no message is shown
                            if (category != null) {
                                // The non-null assertion on category relies on the null check just
                                // above it.
                                presenter.submitOtherEstate(id, category!!, findViewById<SettingItem>(R.id.si_community).rightText,
                                    findViewById<SettingItem>(R.id.si_road).rightText,
                                    findViewById<SettingItem>(R.id.si_building).editText,
                                    findViewById<SettingItem>(R.id.si_floor).editText,
                                    findViewById<SettingItem>(R.id.si_room).editText,
                                    detail ?: "无")
                            }
                        }
                        // This return skips the dialog whether or not anything was submitted.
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
