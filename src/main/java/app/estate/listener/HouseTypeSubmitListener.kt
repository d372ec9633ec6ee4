/*
 * Checks the house-type form in a fixed order and, once every field passes, builds a
 * Common.HouseType and hands it to the activity's presenter. Each failing check shows a
 * missing-information dialog with its own message and stops there, so the user sees only the first
 * problem. Room, hall and toilet counts come from picker text, and area and price from typed text.
 * The presenter gets a one-element list when no existing house type is being edited, or the bare
 * object when one is.
 */
package app.estate.listener

import android.view.View
import com.melnodex.melnodex.R
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.main.view.AddEditHouseTypeActivity
import com.melnodex.melnodex.utils.DialogUtil
import com.melnodex.melnodex.utils.ToastUtil
import com.melnodex.melnodex.view.SettingItem

class HouseTypeSubmitListener(private val activity: AddEditHouseTypeActivity) : View.OnClickListener {

    public override fun onClick(view: View) {
        var msg = ""
        // The when runs only its first true branch. Unselected pickers come first (those still
        // showing the please_select prompt or empty), then blank area and price, then numbers that
        // do not parse.
        when {
            //室
            activity.findViewById<SettingItem>(R.id.si_room).rightText == activity.getString(R.string.please_select) || activity.findViewById<SettingItem>(R.id.si_room).rightText.isEmpty() -> {
                msg = "室：代表主卧、次卧、书房等，请选择正确的数量"
                DialogUtil.showMessageLostDialog(activity.activityOf(), msg)
            }
            //厅
            activity.findViewById<SettingItem>(R.id.si_hall).rightText == activity.getString(R.string.please_select) || activity.findViewById<SettingItem>(R.id.si_hall).rightText.isEmpty() -> {
                msg = "厅：代表主厅、餐厅等，请选择正确的数量"
                DialogUtil.showMessageLostDialog(activity.activityOf(), msg)
            }
            //卫
            activity.findViewById<SettingItem>(R.id.si_toilet).rightText == activity.getString(R.string.please_select) || activity.findViewById<SettingItem>(R.id.si_toilet).rightText.isEmpty() -> {
                msg = "卫：代表卫生间，请选择正确的数量"
                DialogUtil.showMessageLostDialog(activity.activityOf(), msg)
            }
            //面积
            activity.findViewById<SettingItem>(R.id.si_area).editText.trim().isEmpty() -> {
                msg = "请填写该房型对应的面积（约）"
                DialogUtil.showMessageLostDialog(activity.activityOf(), msg)
            }
            //价格
            activity.findViewById<SettingItem>(R.id.si_price).editText.trim().isEmpty() -> {
                msg = "请填写该房型对应的价格（约）"
                DialogUtil.showMessageLostDialog(activity.activityOf(), msg)
            }
            //面积是小数
            activity.findViewById<SettingItem>(R.id.si_area).editText.toDoubleOrNull() == null -> {
                msg = activity.findViewById<SettingItem>(R.id.si_area).editText + "包含非法字符，请输入一个小数"
                DialogUtil.showMessageLostDialog(activity.activityOf(), msg)
            }
            //价格是小数
            activity.findViewById<SettingItem>(R.id.si_price).editText.toDoubleOrNull() == null -> {
                msg = activity.findViewById<SettingItem>(R.id.si_price).editText + "包含非法字符，请输入一个小数"
                DialogUtil.showMessageLostDialog(activity.activityOf(), msg)
            }
            else -> {
                //通过
                ToastUtil.showToast("正在添加……")
                //new house type
                val pid = activity.houseTypeOf()?.id ?: ""
                val area = activity.findViewById<SettingItem>(R.id.si_area).editText.toDouble()
                val price = activity.findViewById<SettingItem>(R.id.si_price).editText.toDouble()
                // toInt needs the picker text to be an integer; the branches above only exclude
                // the prompt and empty text.
                val room = activity.findViewById<SettingItem>(R.id.si_room).rightText.toInt()
                val hall = activity.findViewById<SettingItem>(R.id.si_hall).rightText.toInt()
                val toilet = activity.findViewById<SettingItem>(R.id.si_toilet).rightText.toInt()
                val content = activity.detailContentOf() ?: ""
                val houseType = Common.HouseType(pid, area, price, room, hall, toilet, content)
                // houseTypeOf() is read again here: null means adding, so the item goes wrapped in
                // a list; otherwise the single object goes to the other addHouseType overload for
                // editing.
                when (activity.houseTypeOf() == null) {
                    //null则表示新增逻辑
                    true -> activity.presenterOf().addHouseType(
                            activity.categoryOf(),
                            activity.idOf(),
                            arrayListOf(houseType)
                    )
                    //非null则表示修改原来的房型逻辑
                    else -> activity.presenterOf().addHouseType(
                            activity.categoryOf(),
                            activity.idOf(),
                            houseType
                    )
                }
            }
        }
    }
}
