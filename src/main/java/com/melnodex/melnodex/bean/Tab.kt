/*
 * Adapts a tab's title and its unselected and selected icon resource ids to the CustomTabEntity
 * interface that a tab layout reads.
 */
package com.melnodex.melnodex.bean

import com.flyco.tablayout.listener.CustomTabEntity

class Tab(private val title: String, private val iconId: Int, private val iconSelectedId: Int) :
    CustomTabEntity {

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabUnselectedIcon(): Int {
        return iconId
    }

    override fun getTabSelectedIcon(): Int {
        return iconSelectedId
    }

}
