/*
 * Applies home-as-up, indicator and title to a support ActionBar in one call. @JvmStatic gives
 * Java a static ActionBarHelper.setup, and the extension function lets Kotlin write
 * actionBar.setup(...).
 */
package com.melnodex.melnodex.utils

import android.support.v7.app.ActionBar

/**
 * Sets up an action bar: home-as-up button, its indicator icon and the title.
 */
object ActionBarHelper {

    @JvmStatic
    fun setup(actionBar: ActionBar, homeAsUp: Boolean, indicator: Int, title: CharSequence) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp)
        actionBar.setHomeAsUpIndicator(indicator)
        actionBar.title = title
    }
}

fun ActionBar.setup(homeAsUp: Boolean, indicator: Int, title: CharSequence) =
        ActionBarHelper.setup(this, homeAsUp, indicator, title)
