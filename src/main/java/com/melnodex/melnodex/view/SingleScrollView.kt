/*
 * A single-choice picker: a scroll view holding one column of text rows, sized to show 2*offset+1
 * rows with the choice in the middle. setItemList pads the items with offset blank rows at each
 * end and measures one row. Every scroll change re-highlights the row nearest the middle, and a
 * finger release schedules scrollRunnable. Two lines drawn into the background frame the middle
 * row. The selection is stored as a padded index, and the companion exposes private state to
 * outside code.
 */
package com.melnodex.melnodex.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.melnodex.melnodex.R
import app.ui.popup.SingleScrollListenerImpl
import app.ui.popup.SmoothScrollRunnable
import app.ui.popup.SnapScrollRunnable
import com.melnodex.melnodex.utils.AppUtils

class SingleScrollView @JvmOverloads constructor(
    private val mContext: Context, mAttr: AttributeSet? = null, mDefStyleAttr: Int = 0
) : ScrollView(mContext, mAttr, mDefStyleAttr) {
    private var scrollListener: OnSingleScrollViewListener? = null
    private val mContainer: LinearLayout by lazy { LinearLayout(mContext) }
    /**
     * Items plus offset blank strings at each end, matching the container's children one for one.
     */
    private var itemList: ArrayList<String>? = null
    private var visibleCount: Int = 0
    private var itemHeight: Int = 0
    private lateinit var linePaint: Paint
    private var viewWidth: Int = 0
    private var savedScrollY: Int = 0
    /**
     * Padded index; the default 1 is the first real item when offset is 1.
     */
    private var selectedPosition = 1
    /**
     * Blank rows on each side; only setItemList reads it, so set it before that call.
     */
    private var offset = 1
    private val scrollDelay = 50L
    private var scrollRunnable: Runnable = SnapScrollRunnable(this)

    init {
        setVerticalScrollBarEnabled(false)
        mContainer.orientation = LinearLayout.VERTICAL
        addView(mContainer)
    }

    /**
     * Only a release schedules scrollRunnable; every event still reaches ScrollView, so dragging
     * and flinging work normally.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_UP) {
            // 记录放手时的滚动位置，50毫秒后交给scrollRunnable处理
            savedScrollY = scrollY
            postDelayed(scrollRunnable, scrollDelay)
        }
        return super.onTouchEvent(ev)
    }

    fun setItemList(items: List<String>) {
        if (itemList == null) itemList = ArrayList()
        itemList?.clear()
        itemList?.addAll(items)
        mContainer.removeAllViews()
        // Padding lets the first and last items reach the middle row; offset 1 turns [A, B] into
        // ["", A, B, ""].
        for (i in 0 until offset) {
            itemList?.add(0, "")
            itemList?.add("")
        }
        visibleCount = offset * 2 + 1
        itemList?.let {
            for (item in it) {
                val itemView = TextView(mContext)
                itemView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                itemView.setSingleLine(true)
                itemView.text = item
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                itemView.gravity = Gravity.CENTER
                val padding = AppUtils.dip2px(mContext, 15f)
                itemView.setPadding(padding, padding, padding, padding)
                // Only the first row ever measured sets itemHeight and the sizes, so later lists
                // reuse that height; the cast needs LinearLayout.LayoutParams already set on this
                // view.
                if (itemHeight <= 0) {
                    itemView.measure(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
                    itemHeight = itemView.measuredHeight
                    mContainer.layoutParams =
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight * visibleCount)
                    val lp = this.layoutParams as LinearLayout.LayoutParams
                    setLayoutParams(LinearLayout.LayoutParams(lp.width, itemHeight * visibleCount))
                }
                mContainer.addView(itemView)
            }
        }
        updateHighlight(0)
    }

    fun setOnScrollSingleListener(onSingleScrollViewListener: OnSingleScrollViewListener) {
        this.scrollListener = onSingleScrollViewListener
        // Pushes the current selection at once, before any scroll happens.
        notifySelectedItem()
    }

    // 把当前选中的条目交给监听者
    private fun notifySelectedItem() {
        if (scrollListener != null) {
            // Needs both a listener and a list; the listener must be a SingleScrollListenerImpl or
            // the cast throws.
            itemList?.get(selectedPosition)?.let { item ->
                scrollListener?.let { (it as SingleScrollListenerImpl).delegate.selectedItem = item }
            }
        }
    }

    /**
     * Rounds scrollY to the nearest row, so it needs itemHeight from setItemList. With itemHeight
     * 100 and offset 1, scrollY 160 leaves 60, over half a row, so child 3 is highlighted; scrollY
     * 140 gives child 2.
     */
    fun updateHighlight(scrollY: Int) {
        val position = scrollY / itemHeight + offset
        val id = if (scrollY % itemHeight == 0) {
            scrollY / itemHeight + offset
        } else if (scrollY % itemHeight > itemHeight / 2) {
            scrollY / itemHeight + 1 + offset
        } else {
            position
        }
        // Every other row is reset, so the old highlight clears.
        for (i in 0 until mContainer.childCount) {
            val itemView = mContainer.getChildAt(i) as TextView? ?: break
            var typeface = Typeface.DEFAULT
            if (id == i) {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                typeface = Typeface.DEFAULT_BOLD
                itemView.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_green))
            } else {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                itemView.setTextColor(ContextCompat.getColor(mContext, R.color.color_darker_gray))
            }
            itemView.setTypeface(typeface)
        }
    }

    /**
     * Edges of the middle row: itemHeight 100 and offset 1 give 100 and 200.
     */
    val lineYPositions: IntArray
        get() {
            val ret = IntArray(2)
            ret[0] = itemHeight * offset
            ret[1] = itemHeight * (offset + 1)
            return ret
        }

    /**
     * Flings travel at a third of the velocity, so 3000 becomes 1000.
     */
    override fun fling(velocityY: Int) {
        super.fling(velocityY / 3)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        updateHighlight(t)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        // Rebuilds the line bitmap at the new width.
        setBackground(null)
    }

    /**
     * A given background is drawn over the lines into one bitmap instead of being used directly.
     */
    override fun setBackground(background: Drawable?) {
        // Without a measured width the display width is used, which requires mContext to be an
        // Activity.
        if (viewWidth == 0) {
            viewWidth = (mContext as Activity).windowManager.defaultDisplay.width
        }

        // The paint is built on the first call and reused afterwards.
        if (!this::linePaint.isInitialized) {
            linePaint = Paint()
            linePaint.color = Color.parseColor("#16A085")
            linePaint.strokeWidth = AppUtils.dip2px(mContext, 1f).toFloat()
        }
        // The lines are drawn into a bitmap that becomes the background.
        val bitmap = Bitmap.createBitmap(viewWidth, maxOf(1, itemHeight * visibleCount), Bitmap.Config.ARGB_8888)
        // The bitmap above is at least 1 pixel tall, since a zero height cannot be created, so it
        // exists before any rows are measured.
        val canvas = Canvas(bitmap)
        // Lines span 1/6 to 5/6 of the width: x 100 to 500 for width 600.
        canvas.drawLine(
            (viewWidth * 1 / 6).toFloat(), lineYPositions[0].toFloat(), (viewWidth * 5 / 6).toFloat(),
            lineYPositions[0].toFloat(), linePaint
        )
        canvas.drawLine(
            (viewWidth * 1 / 6).toFloat(), lineYPositions[1].toFloat(), (viewWidth * 5 / 6).toFloat(),
            lineYPositions[1].toFloat(), linePaint
        )
        background?.draw(canvas)
        super.setBackground(BitmapDrawable(resources, bitmap))
    }

    fun getOffset(): Int = offset

    /**
     * Affects later setItemList calls only; selectedPosition is left unchanged.
     */
    fun setOffset(offset: Int) {
        this.offset = offset
    }

    /**
     * Stores the padded index at once; SmoothScrollRunnable gets the unpadded position and runs
     * later from the view's message queue.
     */
    fun setSelection(position: Int) {
        selectedPosition = position + offset
        this.post(
            SmoothScrollRunnable(this, position)
        )
    }

    val selectedIndex: Int
        get() = selectedPosition - offset

    val selectedItem: String
        get() = itemList!![selectedPosition]

    interface OnSingleScrollViewListener

    /**
     * Exposes private fields and notifySelectedItem to outside code, callable from Java as static
     * methods.
     */
    companion object {
        @JvmStatic fun getItemHeight(v: SingleScrollView) = v.itemHeight
        @JvmStatic fun getSavedScrollY(v: SingleScrollView) = v.savedScrollY
        @JvmStatic fun setSavedScrollY(v: SingleScrollView, y: Int) { v.savedScrollY = y }
        @JvmStatic fun setSelectedPosition(v: SingleScrollView, position: Int) { v.selectedPosition = position }
        @JvmStatic fun callNotifySelectedItem(v: SingleScrollView) = v.notifySelectedItem()
        @JvmStatic fun getScrollRunnable(v: SingleScrollView) = v.scrollRunnable
        @JvmStatic fun getScrollDelay(v: SingleScrollView) = v.scrollDelay
    }
}
