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
class EstateDatePickerListener(@JvmField val activity: AddEditNewEstateActivity) : SettingItem.ClickListener {

    override fun onChecked(checked: Boolean) {
        // Only an on-sale state has a start date to pick.
        if (activity.mStateList[activity.selectedIndex] != EstateBean.Item.NewData.STATE.ON_SALE.value) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val dialog = DatePickerDialog(activity.mActivity,
                    StartDateSetListener(this@EstateDatePickerListener),
                    activity.year,
                    activity.month - 1,
                    activity.day
            )
            dialog.create()
            dialog.show()
        } else {
            ToastUtil.showToast("Android 版本过低！")
        }
    }
}
