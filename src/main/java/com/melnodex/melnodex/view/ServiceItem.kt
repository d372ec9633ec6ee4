/*
 * Builds a row view from an icon, a title and a description, set up from XML attributes or from
 * chained setters. Construction reads the styled attributes twice. The first pass finds
 * display_type, so the right layout can be inflated into this RelativeLayout. The second pass
 * needs the inflated children and applies text, colors, sizes and the icon to them. The children
 * are looked up once and kept in lateinit fields, which the setters then change.
 */
package com.melnodex.melnodex.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.melnodex.melnodex.R

class ServiceItem @JvmOverloads constructor(@JvmField val context: Context, attrs:AttributeSet?=null, defStyleAttr:Int = 0):RelativeLayout(context, attrs, defStyleAttr) {

    var attrs=attrs
    /**
     * 0 selects the left-right layout and any other value the full layout; the setter is private,
     * so the value is fixed once construction ends.
     */
    var displayType:Int=0
        private set

    init {
        // This pass only looks for display_type, because the layout to inflate depends on it and
        // the children do not exist yet.
        val ta=context.obtainStyledAttributes(attrs, R.styleable.ServiceItem)
        ta.run {
            for (i in 0 until indexCount){
                val index = getIndex(i)
                when(index){
                    R.styleable.ServiceItem_display_type->{
                        displayType=getInt(index, 0)
                    }
                }
            }
            recycle()
        }

        // Inflates into this view and returns it, so the findViewById calls below search the new
        // children.
        val itemView=View.inflate(context, if(displayType==0) R.layout.item_service_left_right else R.layout.item_service_full, this)
        with(itemView){
            container = findViewById(R.id.item_container)
            icon = findViewById(R.id.iv_icon)
            title = findViewById(R.id.tv_title)
            desc= findViewById(R.id.tv_desc)
        }

        // The second pass runs after inflation, so each attribute can be applied straight to a
        // child view.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ServiceItem)
        typedArray.run {
            for (i in 0 until indexCount){
                val index = getIndex(i)
                when(index){
                    R.styleable.ServiceItem_android_text-> desc.text=getString(index)
                    R.styleable.ServiceItem_android_textColor-> desc.setTextColor(getColor(index, Color.GRAY))
                    R.styleable.ServiceItem_android_textSize-> desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize(index, R.dimen.smallTextSize).toFloat())
                    R.styleable.ServiceItem_android_icon->{
                        icon.setImageDrawable(getDrawable(index))
                    }
                    // The android:layout_width given to this item is also used for both sides of
                    // the icon, which makes it square. getLayoutDimension returns pixels or the
                    // MATCH_PARENT/WRAP_CONTENT constants, so 48dp at density 2 gives a 96 by 96
                    // icon.
                    R.styleable.ServiceItem_android_layout_width->{
                        val params=icon.layoutParams as RelativeLayout.LayoutParams
                        params.width=getLayoutDimension(index, 0)
                        params.height=getLayoutDimension(index, 0)
                        icon.layoutParams=params
                    }
                    R.styleable.ServiceItem_android_title-> title.text=getString(index)
                    R.styleable.ServiceItem_android_titleTextColor-> title.setTextColor(getColor(index, Color.BLACK))
                    R.styleable.ServiceItem_titleTextSize-> title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize(index, R.dimen.middleTextSize).toFloat())
                }
            }
            recycle()
        }
    }

    /**
     * These are assigned in the init block above. As lateinit properties with no initializer, they
     * are not reset when construction later reaches their declarations.
     */
    lateinit var container: View

    lateinit var icon: ImageView

    lateinit var title: TextView //标题
    lateinit var desc: TextView //描述内容

    /**
     * Setters that return this can be chained, as in setTitle(a).setDesc(b).
     */
    fun setDesc(desc: CharSequence): ServiceItem {
        this.desc.text=desc
        return this
    }

    fun setTitle(title: CharSequence):ServiceItem{
        this.title.text=title
        return this
    }

    fun setItemBackground(drawable: Drawable){
        container.background=drawable
    }

    fun setTypeFace(typeface: Typeface) {
        this.title.typeface=typeface
        this.desc.typeface=typeface
    }

    fun setIcon(@DrawableRes icon: Int): ServiceItem {
        this.icon.setImageResource(icon)
        return this
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the view's context.
     */
    fun setTitleColor(@ColorRes color: Int): ServiceItem {
        this.title.setTextColor(ContextCompat.getColor(context, color))
        return this
    }

}
