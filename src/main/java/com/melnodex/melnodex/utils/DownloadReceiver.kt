/*
 * Handles DownloadManager broadcasts. On completion, it installs only when the broadcast's id
 * equals MelnoDexApplication.downloadId, which is set elsewhere and cleared here after one
 * attempt. That attempt looks up the file's URI and launches the system installer. A click on the
 * download notification opens the system downloads list instead.
 */
package com.melnodex.melnodex.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import com.melnodex.melnodex.MelnoDexApplication

class DownloadReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE
        ) {
            // Falls back to -1L when the extra is missing, which then fails the id check below
            // unless the stored id is also -1.
            val downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)

            if (MelnoDexApplication.downloadId == downloadApkId) {
                installApk(context, downloadApkId)
                // Cleared after the attempt, so a repeated completion broadcast for the same id
                // does not start a second install.
                MelnoDexApplication.downloadId = 0L
            }
        } else if (intent.action ==
            DownloadManager.ACTION_NOTIFICATION_CLICKED) {
            val viewDownloadIntent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
            // The receiver's context is not an Activity, so starting an activity from it needs a
            // new task.
            viewDownloadIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(viewDownloadIntent)
        }
    }

    private fun installApk(context: Context, downloadApkId: Long) {
        val downloadManager = context
            .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val install = Intent(Intent.ACTION_VIEW)
        // Null when the download did not produce a usable file, which leads to the error log
        // below.
        val downloadFileUri = downloadManager.getUriForDownloadedFile(downloadApkId)

        if (downloadFileUri != null) {
            Log.d("DownloadManager", downloadFileUri.toString())
            install.setDataAndType(
                downloadFileUri,
                "application/vnd.android.package-archive"
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Lets the installer read the content URI returned above; this grant is added only
                // from N onward.
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // Checks that some app handles the APK type before starting it, so a missing installer
            // is only logged and no exception is thrown.
            if (install.resolveActivity(context.packageManager) != null) {
                context.startActivity(install)
            } else {
                Log.e("installApk", "自动安装失败，请手动安装")
            }
        } else {
            Log.e("DownloadManager", "download error")
        }
    }
}
