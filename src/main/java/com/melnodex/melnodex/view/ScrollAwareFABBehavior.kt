/*
 * Hides a FloatingActionButton with a shrink-and-fade animation when its CoordinatorLayout's
 * content scrolls down, and shows it again when the content scrolls up. onStartNestedScroll admits
 * only vertical scrolls, and onNestedScroll then picks hide or show from the sign of dyConsumed.
 * The animatingOut flag, set and cleared by the hide animation's listener, stops a second hide
 * from starting while one is running. The (Context, AttributeSet) constructor lets a layout name
 * this behavior in XML.
 */
package com.melnodex.melnodex.view

import android.content.Context
import android.os.Build
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.FloatingActionButton
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPropertyAnimatorListener
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.util.AttributeSet
import android.view.View

class ScrollAwareFABBehavior(context: Context, attrs: AttributeSet) : FloatingActionButton.Behavior() {
    /**
     * Set to true while the hide animation runs, and cleared when it ends or is cancelled.
     */
    private var animatingOut = false
    private val interpolator: FastOutSlowInInterpolator

    init {
        interpolator = FastOutSlowInInterpolator()
    }


    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: FloatingActionButton, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        if (dyConsumed > 0 && !this.animatingOut && child.visibility == View.VISIBLE) {
            // User scrolled down and the FAB is currently visible -> hide the FAB
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                ViewCompat.animate(child).scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setInterpolator(interpolator).withLayer().setListener(object : ViewPropertyAnimatorListener {
                    override fun onAnimationCancel(view: View) {
                        this@ScrollAwareFABBehavior.animatingOut = false
                    }

                    override fun onAnimationEnd(view: View) {
                        this@ScrollAwareFABBehavior.animatingOut = false
                        // Setting GONE at the end is what makes the scroll-up branch treat the
                        // button as hidden.
                        view.visibility = View.GONE
                    }

                    override fun onAnimationStart(view: View) {
                        this@ScrollAwareFABBehavior.animatingOut = true
                    }
                }).start()
            }
        } else if (dyConsumed < 0 && child.visibility != View.VISIBLE) {
            // User scrolled up and the FAB is currently not visible -> show the FAB
            child.visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Passing a null listener removes the hide listener, so a cancelled hide cannot
                // later set the button back to GONE.
                ViewCompat.animate(child).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setInterpolator(interpolator).withLayer().setListener(null).start()
            }
        }
    }

    /**
     * The axes value is compared for equality, so a scroll reporting both axes returns false and
     * is ignored.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: FloatingActionButton, directTargetChild: View, target: View, nestedScrollAxes: Int): Boolean {
        // Ensure we react to vertical scrolling
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

}
