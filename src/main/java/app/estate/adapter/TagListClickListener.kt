package app.estate.adapter

import app.ui.popup.BaseRecyclerAdapter
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.view.EstateItem
import kotlin.jvm.internal.Ref

/**
 * Passes the tag list, possibly null, to EstateItem.TagLoader.
 */
class TagListClickListener(list: ArrayList<Common.Tag>?, val adapter: EstateAdapter2<*>, holder: BaseRecyclerAdapter.BaseViewHolder, data: EstateBean.Item.Data?, ref: Ref.ObjectRef<ArrayList<Common.Tag>?>): EstateItem.TagLoader(list)
