/*
 * Wraps the system DownloadManager, fetched once when the object is built. It can report whether
 * the download provider app is enabled, remove a download by id, and enqueue an APK download that
 * notifies on completion and is saved in the app's external Downloads directory.
 */
package com.melnodex.melnodex.utils

import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment

/**
 * Downloads a file through Android's DownloadManager; DownloadReceiver picks up the finished APK.
 */
class DownloadManagerUtil(private val context: Context) {

    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * False when the user has disabled the system's download manager app.
     */
    fun checkDownloadManagerEnable(): Boolean {
        return try {
            // DEFAULT and ENABLED fall to the else branch, so only the three disabled states give
            // false.
            when (context.packageManager.getApplicationEnabledSetting("com.android.providers.downloads")) {
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED -> false
                else -> true
            }
        } catch (e: IllegalArgumentException) {
            // no such package here: the DownloadManager service is provided otherwise
            true
        }
    }

    fun clearCurrentTask(id: Long) {
        // DownloadManager.remove stops the download if it is running and deletes any partial or
        // finished file.
        downloadManager.remove(id)
    }

    /**
     * Enqueues the download of [url] into the app's external download folder and returns its id.
     */
    fun download(url: String, title: String, description: String): Long {
        val request = DownloadManager.Request(Uri.parse(url))
        request.setTitle(title)
        request.setDescription(description)
        request.setMimeType("application/vnd.android.package-archive")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // The file name is the URL's last path segment, which leaves out any query string; for
        // example, .../app/v2.apk?x=1 is saved as v2.apk.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).lastPathSegment)
        return downloadManager.enqueue(request)
    }
}
