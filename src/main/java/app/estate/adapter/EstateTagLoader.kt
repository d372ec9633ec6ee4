/*
 * Builds an EstateItem.TagLoader from a tag list, which may be null, and keeps the owning
 * EstateItemAdapter as adapter.
 */
package app.estate.adapter

import app.ui.popup.BaseRecyclerAdapter
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.bean.EstateBean
import com.melnodex.melnodex.view.EstateItem

class EstateTagLoader(list: ArrayList<Common.Tag>?, val adapter: EstateItemAdapter<*>, holder: BaseRecyclerAdapter.BaseViewHolder, data: EstateBean.Item.Data?): EstateItem.TagLoader(list)
