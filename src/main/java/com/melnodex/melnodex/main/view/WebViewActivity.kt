/*
 * Shows a web page in a WebView inside a pull-to-refresh layout, with JavaScript enabled and page
 * events handled by WebPageClient. The target URL arrives as the url intent extra written by
 * start. initData stores it, and getUrl exposes it to other code. Refreshing, including the
 * automatic refresh started in initView, is handled by WebViewReloadListener.
 */
package com.melnodex.melnodex.main.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.utils.ActionBarHelper
import app.estate.listener.WebPageClient
import app.estate.listener.WebViewReloadListener
import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity : AbsBaseActivity() {
    private var url: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        smart_refresh_layout.setOnRefreshListener(WebViewReloadListener(this))
        // Starts a refresh immediately instead of waiting for a pull; load-more is switched off,
        // so only pull-to-refresh stays active.
        smart_refresh_layout.autoRefresh()
        smart_refresh_layout.setEnableLoadMore(false)
        web_view?.let {
            val settings = it.settings
            settings.javaScriptEnabled = true
            it.webViewClient = WebPageClient(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home)
            finish()
        return true
    }

    override fun initListener() {
    }

    override fun initData() {
        // 链接
        url = intent.getStringExtra("url")

        setSupportActionBar(toolbar)
        supportActionBar?.let {
            ActionBarHelper.setup(it, true, R.mipmap.ic_left, "")
        }
    }

    override fun onDataReady() {
    }

    companion object {
        /**
         * Exposes the private url outside the class; it is null until initData reads the extra, or
         * if no extra was passed.
         */
        @JvmStatic fun getUrl(activity: WebViewActivity) = activity.url

        /**
         * Stores url under the same url key that initData reads back.
         */
        @JvmStatic fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                putExtra("url", url)
            })
        }
    }
}
