/*
 * A full-screen popup that shows itself at the bottom of its Activity as soon as it is built and
 * dims that Activity's window. Its RecyclerView displays the items of the given adapter in a
 * vertical list. Taps on the backdrop, cancel and ok are each sent to BottomPopupClickListener
 * with codes 0, 1 and 2. Dismissal goes to PopupDismissListener.
 */
package app.ui.popup

import android.app.Activity
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.melnodex.melnodex.R
import unnamed.BottomPopupClickListener

class BottomPopup(val context: Context,
                  val adapter: PopupAdapter
): PopupWindow(context) {
    var inflater: LayoutInflater? = null
    var rootLayout: RelativeLayout? = null
    var confirmCallback: (() -> Unit)? = null

    /**
     * Building the object is enough to display it. The context must be an Activity, or the cast
     * below throws a ClassCastException.
     */
    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        setContentView(inflater?.inflate(R.layout.layout_popup_bottom,null))
        // Matching the parent in both directions lets rl_popup cover the whole screen, so taps
        // beside the content land on it.
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        rootLayout = contentView.findViewById(R.id.rl_popup)

        // Without clipping, the window may extend past the screen bounds.
        isClippingEnabled = false
        isFocusable = true
        // Being focusable lets the popup take key events such as back; outside touches are
        // delivered to it as well.
        isOutsideTouchable = true

        animationStyle = android.R.style.Animation_Toast
        showAtLocation((context as Activity).window.decorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,0,0)
        // This sets the whole Activity window to 35% opacity.
        setWindowAlpha(0.35F, context)

        setOnDismissListener(PopupDismissListener(this))

        rootLayout?.apply {
            setOnClickListener(BottomPopupClickListener(0,this@BottomPopup))
            findViewById<TextView>(R.id.tv_cancel).setOnClickListener(BottomPopupClickListener(1,this@BottomPopup))
            findViewById<RecyclerView>(R.id.recycler_view).apply {
                layoutManager = LinearLayoutManager(this@BottomPopup.context, LinearLayout.VERTICAL,false)
                // The qualified name is required because inside this apply block, adapter means
                // the RecyclerView's own property.
                adapter = this@BottomPopup.adapter
            }
            findViewById<TextView>(R.id.tv_ok).setOnClickListener(BottomPopupClickListener(2,this@BottomPopup))
        }

    }

    /**
     * 设置窗口透明度
     */
    fun setWindowAlpha(alpha: Float, activity: Activity){
        // The changed attributes take effect only once they are assigned back to the window.
        val window = activity.window
        val params = activity.window.attributes
        params.alpha = alpha
        window.attributes = params

    }

}
