/*
 * Asks the user to confirm cancelling the platform listing of one item before it is deleted, and
 * passes the confirmation to a DeleteConfirmListener.
 */
package app.estate.adapter

import android.view.View
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.utils.DialogUtil

class CancelEntrustClickListener(val adapter: EstateAdapter<*>, val item: EstateBean.Item<*>, val position: Int): View.OnClickListener{
    override fun onClick(view: View) {
        DialogUtil.showConfirmDialog(adapter.context, "取消委托", "继续操作将删除该房源所有信息，确定取消平台委托吗？", "确定", "取消", DeleteConfirmListener(this))
    }
}
