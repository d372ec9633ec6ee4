/*
 * Base dialog fragment that shows a subclass view in the bottom_dialog style, places it by the
 * gravity field and can give it the background drawable. Window gravity and a default size are set
 * in onCreateView before the view is built. onStart then resizes the window from the screen
 * metrics according to that gravity.
 */
package com.melnodex.melnodex.base

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.melnodex.melnodex.R

abstract class BaseDialogFragment : DialogFragment() {
    /**
     * 入场位置
     */
    protected var gravity: Int = 0

    protected var background: GradientDrawable? = null
    private var mView: View? = null


    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Width matches the parent and height wraps the content; onStart may overwrite both.
        dialog.window.run {
            val params = this.attributes
            params.gravity = gravity
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            this.attributes = params
        }
        isCancelable = true
        // A dialog fragment gets no container, so createView also runs without one.
        mView = createView(inflater, container)
        background?.let {
            mView?.background = it
        }
        return mView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottom_dialog)

    }


    @SuppressLint("RtlHardcoded")
    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        val params = dialog.window.attributes
        // A gravity of 0 equals Gravity.NO_GRAVITY, so by default the dialog fills the whole
        // screen. For example, BOTTOM on a display 1080 pixels wide gives a width of 1080 and a
        // wrapped height. Other values, such as combined flags, keep the size set in onCreateView.
        when (gravity) {
            Gravity.CENTER -> {
                dialog.window.setLayout(params.width, params.height)
            }
            Gravity.BOTTOM, Gravity.TOP -> {
                dialog.window.setLayout(dm.widthPixels, params.height)
            }
            Gravity.LEFT, Gravity.RIGHT -> {
                dialog.window.setLayout(params.width, dm.heightPixels)

            }
            Gravity.NO_GRAVITY -> dialog.window.setLayout(dm.widthPixels, dm.heightPixels)
        }

    }
}
