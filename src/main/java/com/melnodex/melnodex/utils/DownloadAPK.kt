/*
 * Cancels the previous download if an id is recorded, zero meaning none. It then enqueues the URL,
 * titled with the app's label and given an empty description, and stores the new id in place of
 * the old.
 */
package com.melnodex.melnodex.utils

import android.content.Context
import com.melnodex.melnodex.MelnoDexApplication

/**
 * Starts the APK download through DownloadManagerUtil and keeps its id in
 * MelnoDexApplication.downloadId, for DownloadReceiver to install the finished file.
 */
class DownloadAPK {
    fun startUpgrade(context: Context, url: String) {
        val util = DownloadManagerUtil(context)
        if (MelnoDexApplication.downloadId != 0L)
            util.clearCurrentTask(MelnoDexApplication.downloadId)
        MelnoDexApplication.downloadId = util.download(url,
                context.applicationInfo.loadLabel(context.packageManager).toString(), "")
    }
}
