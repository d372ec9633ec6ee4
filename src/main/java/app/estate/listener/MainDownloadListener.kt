/*
 * Starts an APK update download when the user confirms the dialog, but only if the system download
 * manager is enabled; otherwise it asks the user to enable it.
 */
package app.estate.listener

import com.melnodex.melnodex.MelnoDexApplication
import com.melnodex.melnodex.bean.ApkBean
import com.melnodex.melnodex.main.view.MainActivity
import com.melnodex.melnodex.utils.DialogUtil
import com.melnodex.melnodex.utils.DownloadManagerUtil
import com.melnodex.melnodex.utils.ToastUtil

class MainDownloadListener(val apkData: ApkBean.Data,
                           val activity: MainActivity) : DialogUtil.OnConfirmClickListener {

    public override fun onClick() {
        val util = DownloadManagerUtil(activity)
        if (util.checkDownloadManagerEnable()) {
            // A non-zero MelnoDexApplication.downloadId marks an earlier task, which is cleared
            // first so that the shared field holds only the newest download's id.
            if (MelnoDexApplication.downloadId != 0L)
                util.clearCurrentTask(MelnoDexApplication.downloadId)
            ToastUtil.showToast("开始下载……")
            MelnoDexApplication.downloadId = util.download(apkData.downloadUrl,
                    activity.getAppName(),
                    apkData.issueComment)
        } else {
            ToastUtil.showToast("请开启下载管理器")
        }
    }
}
