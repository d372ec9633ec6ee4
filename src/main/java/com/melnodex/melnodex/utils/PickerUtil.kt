/*
 * Shows two kinds of picker dialog with default titles: a multi-select over Common.Tag items and a
 * single-choice scroll list of strings. Each function builds its dialog, writes the title into the
 * view with id tv_title, then shows the dialog. Every view, dialog and adapter lookup is
 * null-safe, so a missing one skips that step without error.
 */
package com.melnodex.melnodex.utils

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.widget.TextView
import app.ui.popup.ScrollPickerDialog
import app.ui.popup.TagSelectDialog
import com.melnodex.melnodex.R
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.view.SettingItem

object PickerUtil {

    /**
     * 多项选择器
     */
    fun showMultiPicker(context: Context, title: String = "多项选择",
                        itemList: ArrayList<Common.Tag> = ArrayList(),
                        onConfirmClickListener: TagSelectDialog.OnConfirmClickListener,
                        selectedList: ArrayList<Common.Tag> = ArrayList()) {
        TagSelectDialog(context, itemList, onConfirmClickListener, selectedList).apply {
            this.contentView?.findViewById<AppCompatTextView>(R.id.tv_title)?.text = title
            this.dialog?.show()
            // Seeds the adapter from the dialog's selectedList, clearing it first so no earlier
            // marks remain, then refreshes it; skipped when there is no adapter.
            this.tagAdapter?.let {
                val selectedSet = this.selectedList
                it.selectedTagSet.clear()
                it.selectedTagSet.addAll(selectedSet)
                it.notifyDataSetChanged()
            }
        }
    }

    /**
     * 单选选择器
     */
    fun showSinglePicker(context: Context, title: String = "单选选择",
                         itemList: List<String> = ArrayList(),
                         settingItem: SettingItem? = null) {
        ScrollPickerDialog(context, itemList, object : ScrollPickerDialog.ConfirmListener {

            override fun onClick(item: String?) {
                // A null item or a null settingItem leaves the row's right text unchanged.
                item?.let {
                    settingItem?.setRightText(it)
                }
            }

        }).apply {
            this.contentView?.findViewById<TextView>(R.id.tv_title)?.text = title
            this.dialog?.show()
        }
    }
}
