/*
 * Function object that shows a tag's name as a toast.
 */
package com.melnodex.melnodex.main.view.adapter

import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.utils.ToastUtil

object TagNameToast : (Common.Tag) -> Unit {
    override fun invoke(tag: Common.Tag) {
        ToastUtil.showToast(tag.name)
    }
}
