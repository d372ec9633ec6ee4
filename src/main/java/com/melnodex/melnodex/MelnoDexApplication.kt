package com.melnodex.melnodex

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import app.lifecycle.ActivityLifecycleLogger
import com.melnodex.melnodex.utils.GlideImageLoader
import com.melnodex.melnodex.utils.LogUtil
import org.litepal.LitePal
import kotlin.properties.Delegates

class MelnoDexApplication : Application() {

    companion object {

        var context: Context by Delegates.notNull()

        var timestamp: Long = 0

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

        LogUtil.setLevel(2)

        val builder = d.j.a.b_2.a()
        builder.k = GlideImageLoader()
        builder.e = true
        builder.b = false
        builder.d_4 = false

        registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }
}
