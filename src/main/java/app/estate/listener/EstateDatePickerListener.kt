package app.estate.listener

import android.app.DatePickerDialog
import android.os.Build
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.main.view.AddEditNewEstateActivity
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.view.SettingItem

/**
 * Shows the date picker on Android N and above when the selected state is on sale.
 */
class EstateDatePickerListener(val activity: AddEditNewEstateActivity) : SettingItem.ClickListener {

    override fun onChecked(checked: Boolean) {
        // The version toast also appears on N and above when the state isn't on sale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                activity.getStates()[activity.getSelectedIndex()] == EstateBean.Item.NewData.STATE.ON_SALE.value) {
            val dialog = DatePickerDialog(activity.getActivityOf(),
                    StartDateSetListener(this@EstateDatePickerListener),
                    activity.getYear(),
                    activity.getMonth() - 1,
                    activity.getDay()
            )
            dialog.create()
            dialog.show()
        } else {
            ToastUtil.showToast("Android 版本过低！")
        }
    }
}
