/*
 * Opens a bottom popup that offers album or camera as the avatar source when the setting item is
 * clicked. Picking either entry only shows a toast saying avatar changes are not supported yet,
 * and the confirm button, made visible here, only toasts a confirmation.
 */
package app.estate.listener

import android.view.View
import android.widget.TextView
import app.ui.popup.BottomPopup
import app.ui.popup.PopupAdapter
import com.melnodex.melnodex.R
import com.melnodex.melnodex.main.view.DetailedProfileActivity
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.view.SettingItem

class AvatarPickerSwitchListener(private val profileActivity: DetailedProfileActivity) : SettingItem.ClickListener {

    override fun onChecked(checked: Boolean) {
        val popup = BottomPopup(profileActivity.activityOf(),
                PopupAdapter(profileActivity.activityOf(),
                        arrayListOf("从相册选择", "相机"),
                        R.layout.item_popup_text
                ).apply {
                    onItemSelected = {
                        ToastUtil.showToast("暂不支持更换头像")
                    }
                })
        popup.confirmCallback = {
            ToastUtil.showToast("确认")
        }
        // Both lookups are null-safe, so a popup with no root layout or no tv_ok view leaves the
        // button as the layout defines it.
        popup.rootLayout?.findViewById<TextView>(R.id.tv_ok)?.visibility = View.VISIBLE
    }
}
