/*
 * Builds small custom dialogs that all inflate the same confirm layout and fill in its title,
 * content and two button views, falling back to the layout's own text when an argument is null.
 * Each dialog is created from its builder before its views are wired, so the click lambdas can
 * capture it and dismiss it. Every button dismisses first and then runs its action.
 * showUpdateDialog builds its message and hands off to showConfirmDialog, whose confirm action
 * starts the download through DownloadAPK().startUpgrade.
 */
package com.melnodex.melnodex.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.melnodex.melnodex.MelnoDexApplication
import com.melnodex.melnodex.R

object DialogUtil {
    @SuppressLint("InflateParams")
    fun showConfirmDialog(context: Context, title: String? = null, message: String,
                          confirm: String? = null, cancel: String? = null,
                          onConfirmClickListener: OnConfirmClickListener,
                          onCancelClickListener: OnCancelClickListener?=null) {
        val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
        val dialog = builder.create()

        // Inflated with no parent, which is what the InflateParams suppression covers; the view's
        // size and placement then come from the dialog once setView attaches it.
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_confirm, null)
        layout.findViewById<TextView>(R.id.tv_title).apply {
            // A null title keeps whatever text the layout defines; the cancel and confirm labels
            // below follow the same rule.
            if (title != null)
                text = title
        }
        layout.findViewById<TextView>(R.id.tv_content).apply {
            text = message
        }
        layout.findViewById<TextView>(R.id.tv_cancel).apply {
            if (cancel != null)
                text = cancel
            setOnClickListener {
                // Dismissing before the callback means the callback can open another dialog or
                // finish the screen with this one already closed; a null cancel listener just
                // closes the dialog.
                dialog.dismiss()
                onCancelClickListener?.onClick()
            }
        }
        layout.findViewById<TextView>(R.id.tv_confirm).apply {
            if (confirm != null)
                text = confirm
            setOnClickListener {
                dialog.dismiss()
                onConfirmClickListener.onClick()
            }
        }

        dialog.setView(layout)
        // Not cancelable, so back press and outside touches are ignored and the dialog closes only
        // through one of the two buttons.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Here the tv_cancel view finishes the given activity, while tv_confirm only closes the
     * dialog; because the dialog is cancelable, back press also just closes it and leaves the
     * activity open.
     */
    fun showEditDialog(activity: Activity) {
        val builder = AlertDialog.Builder(activity)
        val dialog = builder.create()

        val layout = LayoutInflater.from(MelnoDexApplication.context).inflate(R.layout.layout_confirm, null)
        layout.findViewById<TextView>(R.id.tv_title).apply{
            text = "放弃编辑"
        }
        layout.findViewById<TextView>(R.id.tv_content).apply {
            text = "没有上传或保存的数据将会丢失，确定放弃此次编辑？"
        }
        layout.findViewById<TextView>(R.id.tv_cancel).apply {
            text = "确定"
            setOnClickListener {
                dialog.dismiss()
                activity.finish()
            }
        }
        layout.findViewById<TextView>(R.id.tv_confirm).apply {
            text = "继续编辑"
            setOnClickListener {
                dialog.dismiss()
            }
        }

        dialog.setView(layout)
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Kept as separate single-method interfaces, so callers pass object expressions, as
     * showUpdateDialog does.
     */
    interface OnConfirmClickListener {
        fun onClick()
    }

    interface OnCancelClickListener {
        fun onClick()
    }

    /**
     * Single-action message dialog: the divider is hidden and tv_confirm only dismisses; the title
     * view keeps the layout's text.
     */
    @SuppressLint("InflateParams")
    fun showMessageLostDialog(context: Context, message: String) {
        val builder = AlertDialog.Builder(context)
        val dialog = builder.create()

        val layout = LayoutInflater.from(context).inflate(R.layout.layout_confirm, null)
        layout.findViewById<TextView>(R.id.tv_content).apply {
            text = message
        }
        layout.findViewById<TextView>(R.id.tv_cancel).apply {
            text = ""
        }
        layout.findViewById<View>(R.id.divide_view).apply {
            visibility = View.GONE
        }
        layout.findViewById<TextView>(R.id.tv_confirm).apply {
            setOnClickListener {
                dialog.dismiss()
            }
        }

        dialog.setView(layout)
        dialog.setCancelable(true)
        dialog.show()
    }

    fun showUpdateDialog(context: Context, downloadUrl: String, detail: String?) {
        // With a non-null detail the message is the first line plus the detail after a line break;
        // with null, only the first line. The cancel listener is null, so the later-update button
        // only closes the dialog.
        showConfirmDialog(
            context, "版本更新", if (detail != null) (
                    "发现新版本！请及时更新\n"
                            + "更新详情：\n"
                            + detail) else (
                    "发现新版本！请及时更新\n"), "立即更新", "稍后更新", object : OnConfirmClickListener {
                override fun onClick() {
                    DownloadAPK().startUpgrade(context, downloadUrl)
                }

            }, null
        )
    }
}
