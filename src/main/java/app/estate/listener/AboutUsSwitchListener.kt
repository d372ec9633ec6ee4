/*
 * Responds to a setting-item click only by showing an "About us" toast, whatever the checked flag.
 */
package app.estate.listener

import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.view.SettingItem

class AboutUsSwitchListener : SettingItem.ClickListener {

    override fun onChecked(checked: Boolean) {
        ToastUtil.showToast("关于我们")
    }
}
