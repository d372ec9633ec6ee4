package com.melnodex.melnodex

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import app.lifecycle.ActivityLifecycleLogger
import com.melnodex.melnodex.utils.GlideImageLoader
import com.melnodex.melnodex.utils.LogUtil
import com.lzy.imagepicker.ImagePicker
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.litepal.LitePal
import kotlin.properties.Delegates

class MelnoDexApplication : Application() {

    companion object {

        var context: Context by Delegates.notNull()

        var timestamp: Long = 0

        /** Id of the APK download enqueued in DownloadManager; 0 when none is running. */
        var downloadId: Long = 0L

        /** Host of the app's server (R.string.server_host); needs context, so only after onCreate. */
        val serverHost: String
            get() = context.getString(R.string.server_host)

        /**
         * Built once on first access; it depends on context, so it only works after onCreate.
         */
        val mTextTypeFace: Typeface by lazy {
            Typeface.createFromAsset(
                    context.assets,
                    "fonts/FZLanTingHeiS-DB1-GB-Regular.TTF"
            )
        }
    }

    private val lifecycleCallbacks = ActivityLifecycleLogger()

    override fun onCreate() {
        super.onCreate()
        LitePal.initialize(this)
        // Read through Delegates.notNull, so touching context (or the lazy typeface) before this
        // line throws IllegalStateException.
        context = applicationContext

        LogUtil.setLevel(LogUtil.DEBUG)

        val imagePicker = ImagePicker.getInstance()
        imagePicker.setImageLoader(GlideImageLoader())
        imagePicker.setShowCamera(true)
        imagePicker.setMultiMode(false)
        imagePicker.setCrop(false)

        registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // the 2.x kernel has no built-in header and footer (1.x showed the classic ones): without them nothing refreshes or loads more
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }
}
