/*
 * Static helpers that convert dp to pixels, read the screen width and device model, and guess
 * whether the soft keyboard is showing. isSoftShowing compares the visible window frame with two
 * thirds of the decor view height, adding the navigation bar height from getSoftButtonsBarHeight.
 * windowManager is shared and is written only by getScreenWidth.
 */
package com.melnodex.melnodex.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.properties.Delegates

class AppUtils {

    companion object {
        /**
         * Delegates.notNull throws IllegalStateException if this is read before getScreenWidth
         * first assigns it.
         */
        private var windowManager: WindowManager by Delegates.notNull()

        /**
         * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
         */
        fun dip2px(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10dp at
            // density 2.75 gives 27.5+0.5, which is 28.
            return (dpValue * scale + 0.5f).toInt()
        }

        /**
         * 获取屏幕宽度
         */
        fun getScreenWidth(context: Context): Int {
            // Overwritten on every call with the window service of the given context.
            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            return metrics.widthPixels
        }


        /**
         * 获取手机型号
         */
        fun getMobileModel(): String {
            // Surrounding whitespace is trimmed, and a null model becomes an empty string.
            return Build.MODEL?.trim() ?: ""
        }

        /**
         * 判断软键盘是否弹出
         */

        fun isSoftShowing(activity: Activity): Boolean {
            //获取当屏幕内容的高度
            val screenHeight = activity.window.decorView.height

            //获取View可见区域的bottom
            val rect = Rect()

            activity.window
                .decorView.getWindowVisibleDisplayFrame(rect)
            // Prints both sides of the comparison below to standard output.
            println(screenHeight * 2 / 3)
            println(rect.bottom + getSoftButtonsBarHeight(activity))
            //若不可视区域高度大于1/3屏幕高度，则键盘显示
            return screenHeight * 2 / 3 > rect.bottom + getSoftButtonsBarHeight(
                activity
            )

        }

        /**
         * @TargetApi 告诉Lint 只有在17及以上才能用
         * 底部虚拟按键栏的高度
         */
        @TargetApi(17)
        private fun getSoftButtonsBarHeight(activity: Activity): Int {
            val metrics = DisplayMetrics()
            //这个方法获取可能不是真实屏幕的高度
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            val usableHeight = metrics.heightPixels
            //获取当前屏幕的真实高度
            activity.windowManager.defaultDisplay.getRealMetrics(metrics)
            val realHeight = metrics.heightPixels
            // Example: a real height of 2340 and a usable height of 2214 give 126; the result is
            // zero when the usable height is not smaller.
            return if (realHeight > usableHeight)
                realHeight - usableHeight
            else
                0
        }


    }
}
