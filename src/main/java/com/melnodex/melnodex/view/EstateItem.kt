/*
 * Provides a compound list-item view for an estate entry, with a cover image, four text lines and
 * a horizontal row of tags. The display_type attribute picks which layout is inflated into the
 * view. Callers then fill it through chainable setters, which return the view itself, or through
 * the matching text properties. setTags builds a TagAdapter from an EstateTagLoader.
 */
package com.melnodex.melnodex.view

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.estate.adapter.EstateItemAdapter
import app.estate.adapter.TagAdapter
import app.estate.adapter.EstateTagLoader
import com.melnodex.melnodex.R
import com.melnodex.melnodex.bean.Common
import com.melnodex.melnodex.main.view.adapter.TagNameToast
import com.bumptech.glide.Glide

class EstateItem (mContext: Context, mAttrSet: AttributeSet?, mDefStyleAttr: Int) : RelativeLayout(mContext, mAttrSet, mDefStyleAttr) {

    constructor(mContext: Context) : this(mContext, null)

    constructor(mContext: Context, mAttrSet: AttributeSet?) : this(mContext, mAttrSet, 0)

    /**
     * Stays 0 unless display_type is set in XML, and it decides the layout only once, during init.
     */
    private var displayType = 0
    private var attributeSet: AttributeSet? = null
    private lateinit var mImageView: ImageView
    private lateinit var mFirstTextView: TextView
    private lateinit var mSecondTextView: TextView
    private lateinit var mThirdTextView: TextView
    private lateinit var mForthTextView: TextView
    private lateinit var mTagRecyclerView: RecyclerView

    init {
        this.attributeSet = mAttrSet
        val typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.EstateItem)
        val count = typedArray.indexCount

        for (i in 0 until count) {
            val attr = typedArray.getIndex(i)
            // Only display_type is read; if it is absent, displayType stays 0.
            if (attr == R.styleable.EstateItem_display_type) displayType = typedArray.getInt(attr, 0)
        }

        // 0 picks the left-right layout and 1 the plain left-right layout, while any other value,
        // such as 2 or -1, falls to the full layout.
        val layout = when (displayType) {
            0 -> R.layout.item_estate_left_right
            1 -> R.layout.item_estate_left_right_plain
            else -> R.layout.item_estate_full
        }

        // The layout is attached to this view, so each layout must contain every id looked up
        // below, or the lateinit fields stay unset and later use throws.
        val view = View.inflate(mContext, layout, this)
        mImageView = view.findViewById(R.id.iv_cover)
        mFirstTextView = view.findViewById(R.id.tv_first_desc)
        mSecondTextView = view.findViewById(R.id.tv_second_desc)
        mThirdTextView = view.findViewById(R.id.tv_third_desc)
        mForthTextView = view.findViewById(R.id.tv_forth_desc)
        mTagRecyclerView = view.findViewById(R.id.recycler_view)
        // The TypedArray is recycled only after displayType has been read, because reading a
        // recycled array fails.
        typedArray.recycle()
    }

    fun loadImage(imageUrl: String?): EstateItem {
        // A null URL shows the loading drawable instead.
        Glide.with(context).asDrawable().load(imageUrl?:R.drawable.loading).into(mImageView)
        return this
    }

    fun setFirstText(text: CharSequence): EstateItem {
        this.mFirstTextView.text = text
        return this
    }

    fun setSecondText(text: CharSequence): EstateItem {
        this.mSecondTextView.text = text
        return this
    }

    fun setThirdText(text: CharSequence): EstateItem {
        this.mThirdTextView.text = text
        return this
    }

    fun setForthText(text: CharSequence): EstateItem {
        this.mForthTextView.text = text
        return this
    }

    /**
     * Each setter goes through the chainable setX method, so both paths update the same TextView.
     */
    var firstText: CharSequence get() = mFirstTextView.text; set(value) { setFirstText(value) }
    var secondText: CharSequence get() = mSecondTextView.text; set(value) { setSecondText(value) }
    var thirdText: CharSequence get() = mThirdTextView.text; set(value) { setThirdText(value) }
    var fourthText: CharSequence get() = mForthTextView.text; set(value) { setForthText(value) }

    fun setTypeFace(typeFace: Typeface) {
        mFirstTextView.typeface = typeFace
        mSecondTextView.typeface = typeFace
        mThirdTextView.typeface = typeFace
        mForthTextView.typeface = typeFace
    }

    /**
     * The TagLoader must be an EstateTagLoader, or the cast throws
     * ClassCastException. Its adapter supplies the context and the color type.
     */
    fun setTags(tags: TagLoader): EstateItem {
        val tagLoader = tags as EstateTagLoader
        val adapter = TagAdapter(tagLoader.adapter.context, tags.tags, R.layout.layout_text, tagLoader.adapter.colorType)
        // Every tag adapter built here gets the same shared TagNameToast click listener.
        adapter.tagClickListener = TagNameToast

        this.mTagRecyclerView.adapter = adapter
        this.mTagRecyclerView.layoutManager = LinearLayoutManager(tagLoader.adapter.context, LinearLayoutManager.HORIZONTAL, false)
        // Nested scrolling is turned off so the tag row does not take part in the parent's nested
        // scrolling.
        this.mTagRecyclerView.isNestedScrollingEnabled = false
        return this
    }

    /**
     * The subclass passed to setTags must be EstateTagLoader. Its tags list may be null and is
     * handed to TagAdapter as it is.
     */
    abstract class TagLoader(val tags: ArrayList<Common.Tag>?)

    fun getDisplayType(): Int {
        return displayType
    }

}
