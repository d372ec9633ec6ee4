/*
 * Shows long or short toast messages and falls back to the main thread when the direct call fails.
 * Both functions follow the same path: create the toast with an empty string, set the real text,
 * then show it. If that throws, as Toast does on a thread without a Looper, the same steps are
 * posted to the main looper. The context defaults to the application context.
 */
package com.melnodex.melnodex.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.melnodex.melnodex.MelnoDexApplication

object ToastUtil {

    /**
     * 弹出Toast消息
     *
     * @param context context
     * @param text 消息
     */
    fun showLongToast(text: String, context: Context = MelnoDexApplication.context) {
        try {
            Toast.makeText(context, "", Toast.LENGTH_LONG).apply {
                this.setText(text)
                this.show()
            }
        } catch (e: Exception) {
            // The toast is handed to the main thread, and this thread goes on.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, "", Toast.LENGTH_LONG).apply {
                    this.setText(text)
                    this.show()
                }
            }
        }
    }

    /**
     * 弹出Toast消息
     *
     * @param context context
     * @param text 消息
     */
    fun showToast(text: String, context: Context = MelnoDexApplication.context) {
        try {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).apply {
                this.setText(text)
                this.show()
            }
        } catch (e: Exception) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).apply {
                    this.setText(text)
                    this.show()
                }
            }
        }
    }
}
