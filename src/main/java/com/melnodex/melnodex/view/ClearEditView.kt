/*
 * Provides an EditText that shows a clear icon at its right edge while it has focus and holds
 * text, and empties the text when that icon is tapped. Focus changes and text changes both feed
 * setClearIconVisibility. onTouchEvent checks whether a tap falls on the right drawable. The view
 * registers itself as its own focus listener and text watcher, so replacing either listener from
 * outside stops the icon from updating.
 */
package com.melnodex.melnodex.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.melnodex.melnodex.R

class ClearEditView @JvmOverloads constructor(private val mContext: Context, mAttrs: AttributeSet? = null, mDefStyle: Int = android.R.attr.editTextStyle)
    : EditText(mContext, mAttrs, mDefStyle), View.OnFocusChangeListener, TextWatcher {

    /**
     * Index 2 is the right compound drawable, so an icon set in XML is used in place of the
     * default one.
     */
    private var clearIcon = compoundDrawables[2]
    private var focused = false

    init {
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(mContext, R.mipmap.ic_action_clear)
        }
        clearIcon?.apply {
            // Bounds are needed because setCompoundDrawables, unlike the intrinsic-bounds variant,
            // draws nothing for a drawable with empty bounds.
            setBounds(0,0,intrinsicWidth,intrinsicHeight)
        }

        onFocusChangeListener = this
        setClearIconVisibility(false)
        addTextChangedListener(this)
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (focused) {
            setClearIconVisibility(text.isNotEmpty())
        }
    }

    private fun setClearIconVisibility(visible: Boolean) {
        // Only the right slot changes, and the left, top and bottom drawables are passed back as
        // they are.
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], if (visible) clearIcon else null, compoundDrawables[3])
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?,start:Int,count:Int,after: Int) {

    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        focused = hasFocus
        setClearIconVisibility(hasFocus && text.isNotEmpty())
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The check on the right drawable means taps only clear the text while the icon is
        // showing.
        if (event != null && event.action == MotionEvent.ACTION_UP && compoundDrawables[2] !=null) {
            val x= event.x.toInt()
            val y= event.y.toInt()
            val drawable = compoundDrawables[2]
            val iconHeight = drawable.bounds.height()
            val height = this.height - iconHeight
            val verticalCenter = height/2
            // Here verticalCenter is really the icon's top edge: with a height of 100 and a 40px
            // icon it is 30, so y must lie between 31 and 69, and x must lie within the right
            // padding band that holds the icon.
            if (x> this.width - this.totalPaddingRight && x <this.width - this.paddingRight && y > verticalCenter && y <verticalCenter + iconHeight) {
                setText("")
            }
        }
        return super.onTouchEvent(event)
    }
}
