/*
 * Builds a settings row with a left label and an optional icon. The right area shows an icon,
 * nothing or a switch, and the content area shows text, an edit field or a round image. The init
 * block inflates item_setting and applies each styled attribute to the matching child. It then
 * wires the row-click and switch-change listeners and sets child visibility from the viewType and
 * contentType values it read. Row clicks go through handleClick and switch changes through
 * SettingCheckedChangeListener, and both report to the single ClickListener. The checked field
 * mirrors the switch and is updated only by the switch's change listener or by a tap on a switch
 * row.
 */
package com.melnodex.melnodex.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.support.v7.widget.SwitchCompat
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.melnodex.melnodex.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 可以在属性里边设置左右的图标、文字、编辑框的内容属性等
 */
class SettingItem @JvmOverloads constructor(@JvmField val context: Context, val attrs: AttributeSet?=null, defStyleAttr: Int = 0):RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Rows of type 0 and 1 pass this value to onChecked on each tap, so there it stays false
     * unless setChecked(true) has been called.
     */
    private var checked = false

    /**
     * Set from viewType: 0 shows the right icon, 1 hides both the icon and the switch, and 2 shows
     * the switch. Any other value leaves the layout's own visibility.
     */
    private var rightIconType = 0

    /**
     * Set from contentType: 0 shows the right text and hides the round image, while 1 hides the
     * text and the edit field and shows the image.
     */
    private var contentType = 0

    /**
     * Receives both row clicks and switch changes; while it is null, both kinds of event are
     * dropped.
     */
    private var clickListener:ClickListener? = null

    companion object {
        @JvmStatic fun getClickListener(item: SettingItem): ClickListener? {
            return item.clickListener
        }

        /**
         * Callable from Java as a static method. It dispatches on rightIconType, and values other
         * than 0, 1 and 2 do nothing.
         */
        @JvmStatic fun handleClick(item: SettingItem) {
            when(item.rightIconType){
                0, 1 -> {
                    item.clickListener?.onChecked(item.checked)
                }
                // A tap flips the switch, for example from false to true. The switch listener then
                // sets checked and calls onChecked(true) once, and the next line assigns the same
                // value again.
                2 -> {
                    item.findViewById<SwitchCompat>(R.id.switch_right).isChecked=!item.findViewById<SwitchCompat>(R.id.switch_right).isChecked
                    item.checked=item.findViewById<SwitchCompat>(R.id.switch_right).isChecked
                }
            }
        }

    }

    init {
        // The children must exist before the attribute loop, because each attribute is applied to
        // them directly.
        inflate(context, R.layout.item_setting, this)

        val typedArray=context.obtainStyledAttributes(attrs, R.styleable.SettingItem)
        typedArray.run {
            for (i in 0 until indexCount){
                val attr=getIndex(i)
                when(attr){
                    R.styleable.SettingItem_editText_hint->findViewById<EditText>(R.id.et_text).hint=getString(attr)
                    R.styleable.SettingItem_editText_inputType->{
                        val inputType=getInt(attr, 0)

                        // The attribute value indexes this table, so 2 gives a numeric password
                        // field. Values outside 0..5 are ignored and the layout's input type
                        // stays.
                        val inputMods = arrayOf(
                                InputType.TYPE_CLASS_TEXT,//文本格式,默认
                                InputType.TYPE_CLASS_PHONE,//电话格式
                                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD,//密码格式
                                InputType.TYPE_CLASS_NUMBER,//数字格式
                                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,//输入数字整数和小数
                                InputType.TYPE_CLASS_DATETIME)//日期时间格式

                        if (inputType in inputMods.indices) {
                            findViewById<EditText>(R.id.et_text).inputType=inputMods[inputType]
                        }
                    }
                    R.styleable.SettingItem_editText_showable->findViewById<EditText>(R.id.et_text).visibility = if(getBoolean(attr, false)) View.VISIBLE else View.GONE
                    // Only recorded here; visibility is applied once after the loop, from the
                    // final value.
                    R.styleable.SettingItem_viewType->rightIconType=getInt(attr, 0)

                    R.styleable.SettingItem_left_text->{
                        val tv=findViewById<TextView>(R.id.tv_left)
                        tv.text=getString(attr)
                    }
                    R.styleable.SettingItem_left_text_size->{
                        val tv=findViewById<TextView>(R.id.tv_left)
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize(attr, R.dimen.largeTextSize).toFloat())
                    }
                    R.styleable.SettingItem_left_text_color->{
                        val tv=findViewById<TextView>(R.id.tv_left)
                        tv.setTextColor(getColor(attr, Color.GRAY))
                    }
                    R.styleable.SettingItem_left_text_margin_start->{
                        val tv=findViewById<TextView>(R.id.tv_left)
                        val params=tv.layoutParams as RelativeLayout.LayoutParams
                        params.setMarginStart(getDimension(attr, 8f).toInt())
                        tv.layoutParams=params
                    }

                    R.styleable.SettingItem_left_icon->{
                        // Setting a left icon also makes it visible.
                        findViewById<ImageView>(R.id.iv_left_icon)?.apply {
                            setImageDrawable(getDrawable(attr))
                            visibility=View.VISIBLE
                        }

                    }
                    // Both sides take the same dimension, defaulting to 16 pixels, so the icon is
                    // square.
                    R.styleable.SettingItem_left_icon_size-> {
                        findViewById<ImageView>(R.id.iv_left_icon).apply {
                            val params=layoutParams as RelativeLayout.LayoutParams
                            params.width=getDimension(attr, 16f).toInt()
                            params.height=getDimension(attr, 16f).toInt()
                            layoutParams=params
                        }
                    }

                    R.styleable.SettingItem_right_text->{
                        val tv=findViewById<TextView>(R.id.tv_right)
                        tv.text=getString(attr)
                    }
                    R.styleable.SettingItem_right_text_size->{
                        val tv=findViewById<TextView>(R.id.tv_right)
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize(attr, R.dimen.largeTextSize).toFloat())
                    }
                    R.styleable.SettingItem_right_text_color->{
                        val tv=findViewById<TextView>(R.id.tv_right)
                        tv.setTextColor(getColor(attr, Color.GRAY))
                    }

                    // Either attribute sets the right icon; if both are given, whichever the typed
                    // array lists later wins.
                    R.styleable.SettingItem_right_icon, R.styleable.SettingItem_android_icon->{
                        findViewById<ImageView>(R.id.iv_right_icon)?.apply {
                            setImageDrawable(getDrawable(attr))
                        }
                    }
                    R.styleable.SettingItem_right_icon_tint->{
                        // The tint applies to the icon image; on devices before API 23 it is
                        // skipped.
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                            findViewById<ImageView>(R.id.iv_right_icon)?.apply {
                                imageTintList=getColorStateList(attr)
                            }
                        }
                    }

                    R.styleable.SettingItem_contentType->{
                        contentType=getInt(attr, 0)
                    }
                    //头像
                    R.styleable.SettingItem_circleImageSrc->{
                        findViewById<CircleImageView>(R.id.circle_image)?.apply {
                            setImageDrawable(getDrawable(attr))
                        }
                    }
                    // Square like the left icon, defaulting to 32 pixels a side.
                    R.styleable.SettingItem_circleImageSize->{
                        findViewById<CircleImageView>(R.id.circle_image).apply {
                            val params=layoutParams as RelativeLayout.LayoutParams
                            params.width=getDimension(attr, 32f).toInt()
                            params.height=getDimension(attr, 32f).toInt()
                            layoutParams=params
                        }
                    }

                }

            }
            recycle()
        }

        // The whole row is the click target, and every tap goes to handleClick.
        findViewById<RelativeLayout>(R.id.rl_container).setOnClickListener(SettingItemClickListener(this))

        // Fires for user toggles, for the flip in handleClick and for setChecked, which keeps
        // checked in step with the switch.
        findViewById<SwitchCompat>(R.id.switch_right).setOnCheckedChangeListener(SettingCheckedChangeListener(this))

        when(rightIconType){
            0->{
                findViewById<ImageView>(R.id.iv_right_icon).visibility=View.VISIBLE
                findViewById<SwitchCompat>(R.id.switch_right).visibility=View.GONE
            }
            1->{
                findViewById<ImageView>(R.id.iv_right_icon).visibility=View.GONE
                findViewById<SwitchCompat>(R.id.switch_right).visibility=View.GONE
            }
            2->{
                findViewById<ImageView>(R.id.iv_right_icon).visibility=View.GONE
                findViewById<SwitchCompat>(R.id.switch_right).visibility=View.VISIBLE
            }
        }

        // Content type 1 hides the edit field even if editText_showable made it visible.
        when(contentType) {
            0 -> {
                findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.circle_image).visibility = View.GONE
            }
            1 -> {
                findViewById<TextView>(R.id.tv_right).visibility = View.GONE
                findViewById<EditText>(R.id.et_text).visibility = View.GONE
                findViewById<CircleImageView>(R.id.circle_image).visibility = View.VISIBLE
            }
        }

    }

    /**
     * Holds the item so the shared static handler can read its state.
     */
    private class SettingItemClickListener(val settingItem: SettingItem):View.OnClickListener{
        override fun onClick(v: View?) {
            handleClick(settingItem)
        }
    }

    private class SettingCheckedChangeListener(val settingItem: SettingItem): CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            settingItem.checked=isChecked
            settingItem.clickListener?.onChecked(isChecked)
        }
    }

    /**
     * Copies the whole array into the field, from offset 0 for its full length.
     */
    fun setEditText(text: CharArray) {
        findViewById<EditText>(R.id.et_text).apply {
            setText(text, 0, text.size)
        }
    }

    fun setLeftText(text: CharSequence) {
        findViewById<TextView>(R.id.tv_left).apply {
            this.text=text
        }
    }

    fun setOnSettingItemClick(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    fun setRightText(text: CharSequence) {
        findViewById<TextView>(R.id.tv_right).apply {
            this.text=text
        }
    }

    fun setTypeFace(typeface: Typeface) {
        findViewById<TextView>(R.id.tv_left).apply {
            this.typeface=typeface
        }

        findViewById<TextView>(R.id.tv_right).apply {
            this.typeface=typeface
        }
    }

    /**
     * Returns a new String holding the field's current text.
     */
    val editText: String get() = findViewById<EditText>(R.id.et_text).text.toString()

    val rightText: String get() = findViewById<TextView>(R.id.tv_right).text.toString()

    /**
     * Changes the switch even when it is hidden. If the state actually changes, the change
     * listener updates checked and calls onChecked.
     */
    fun setChecked(checked:Boolean) {
        this.findViewById<SwitchCompat>(R.id.switch_right).isChecked=checked
    }

    /**
     * Only shows or hides the edit field.
     */
    fun setEditable(editable:Boolean){
        this.findViewById<EditText>(R.id.et_text).visibility=if(editable) View.VISIBLE else View.GONE
    }

    /**
     * One callback serves both kinds of row: switch rows report the new switch state, and other
     * rows report the stored checked value.
     */
    interface ClickListener {
        fun onChecked(checked:Boolean)
    }
}
