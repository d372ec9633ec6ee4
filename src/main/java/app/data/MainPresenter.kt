/*
 * Checks for app updates and compares dotted version strings. checkUpdate passes the repository's
 * APK info to ApkVersionHandler along with this presenter, and sends errors to ErrorToastHandler.
 */
package app.data

import android.annotation.SuppressLint
import ui.listener.Holder
import app.estate.data.ServiceRepository
import app.estate.view.ApkView
import app.estate.view.ApkContract
import com.melnodex.melnodex.MelnoDexApplication

class MainPresenter : Holder<ApkView>(), ApkContract {
    private val mRepository by lazy { ServiceRepository() }

    @SuppressLint("CheckResult")
    fun checkUpdate() {
        mRepository.loadApkInfo()
            .subscribe(ApkVersionHandler(this), ErrorToastHandler)
    }

    /**
     * Compares numerically up to the shorter length: "1.2" against "1.10" is lower because 2 < 10,
     * but "1.2" against "1.2.1" is not. Non-numeric parts make parseInt throw.
     */
    fun isVersionLower(s1: String, s2: String): Boolean {
        val v1 = s1.split(".")
        val v2 = s2.split(".")
        val versions = v1.zip(v2)
        // the first part that differs decides the order
        return if (versions.none()) false
        else versions.firstOrNull { (a, b) -> Integer.parseInt(a) != Integer.parseInt(b) }
            ?.let { (a, b) -> Integer.parseInt(a) < Integer.parseInt(b) } ?: false
    }

    fun getVersionName(): String {
        return MelnoDexApplication.context.packageManager
            .getPackageInfo(MelnoDexApplication.context.packageName, 0)
            .versionName
    }

}
