/*
 * Maps an AppBarLayout's vertical offset to one of four states. It calls onStateChanged only when
 * the new state differs from the one stored in mCurrentState. Subclasses supply onStateChanged,
 * and the layout calls onOffsetChanged as it scrolls once the listener is registered.
 */
package com.melnodex.melnodex.utils

import android.support.design.widget.AppBarLayout
import kotlin.math.abs

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED,
        HALF_COLLAPSED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so the first offset fires a callback unless it also maps to IDLE.
     */
    var mCurrentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        mCurrentState = if (verticalOffset == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED)
            }
            State.EXPANDED
        } else {
            // The integer division runs first: with a scroll range of 300 the bound is
            // 300/3*2=200. Offsets -1 to -199 are HALF_COLLAPSED, -200 to -300 are COLLAPSED, and
            // anything beyond -300 is IDLE. With a null layout the range is 0, so any nonzero
            // offset is IDLE.
            if (abs(verticalOffset) >= 0 && abs(verticalOffset) < (appBarLayout?.totalScrollRange
                    ?: 0) / 3 * 2
            ) {
                if (mCurrentState != State.HALF_COLLAPSED) {
                    onStateChanged(appBarLayout, State.HALF_COLLAPSED)
                }
                State.HALF_COLLAPSED
            } else if (abs(verticalOffset) <= (appBarLayout?.totalScrollRange ?: 0)) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED)
                }
                State.COLLAPSED
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE)
                }
                State.IDLE
            }
        }
    }


    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State)

}
