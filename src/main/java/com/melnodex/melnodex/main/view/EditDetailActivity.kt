/*
 * Opens a screen for editing one piece of text and returns via startActivityForResult. The
 * caller's title, description, starting text, hint and length limit travel as Intent extras.
 * initView loads these into the views and fixes maxLength. initListener attaches a
 * LengthLimitWatcher and an EditDetailSaveListener, both given this activity, and they reach
 * maxLength and content through the companion's static accessors.
 */
package com.melnodex.melnodex.main.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.utils.RequestCodeUtil
import app.estate.listener.EditDetailSaveListener
import app.estate.listener.LengthLimitWatcher
import kotlinx.android.synthetic.main.activity_multi_line_text.*

class EditDetailActivity : AbsBaseActivity() {
    
    // Holds the limit set from the Intent in initView; it stays 0 before that, so getMaxLength is
    // only meaningful afterwards.
    private var maxLength = 0
    // Starts empty and changes only through setContent; initView writes the incoming text to
    // et_content, not here.
    private var content: String = ""

    companion object {

        private const val EXTRA_TITLE = "title"

        private const val EXTRA_DESC = "desc"

        private const val EXTRA_CONTENT = "content"

        private const val EXTRA_HINT = "hint"
        
        private const val EXTRA_MAX = "max"

        /**
         * These static accessors let the listener classes read and write the private fields.
         */
        @JvmStatic fun getMaxLength(activity: EditDetailActivity) = activity.maxLength
        @JvmStatic fun getContent(activity: EditDetailActivity) = activity.content
        @JvmStatic fun setContent(activity: EditDetailActivity, content: String) { activity.content = content }

        /**
         * 启动 EditDetailActivity
         * @param context 上下文
         * @param title 标题
         * @param desc 描述
         * @param content 输入内容
         * @param hint 内容提示
         * @param max 最大长度
         * @param requestCode 请求码
         */
        @JvmStatic @JvmOverloads fun start(
                context: Context,
                title: String,
                desc: String,
                content: String,
                hint: String = "请输入……",
                max: Int = 1024,
                requestCode: Int = RequestCodeUtil.EDIT_DETAIL) {

            // The context must be an Activity, because the result goes back to it for requestCode
            // via startActivityForResult.
            val intent = Intent(context, EditDetailActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_DESC, desc)
            intent.putExtra(EXTRA_CONTENT, content)
            intent.putExtra(EXTRA_HINT, hint)
            intent.putExtra(EXTRA_MAX, max)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutId() = R.layout.activity_multi_line_text

    @SuppressLint("SetTextI18n")
    override fun initView() {
        
        tv_title.text = intent.getStringExtra(EXTRA_TITLE)
        tv_desc.text = intent.getStringExtra(EXTRA_DESC)
        et_content.hint = intent.getStringExtra(EXTRA_HINT)
        et_content.setText(intent.getStringExtra(EXTRA_CONTENT))
        
        // A missing extra gives 1024, and any limit under 10 is raised to 10, so max = 5 becomes
        // 10 while max = 200 stays 200.
        maxLength = intent.getIntExtra(EXTRA_MAX, 1024)
        maxLength = if (maxLength < 10) 10 else maxLength
        // The counter starts from the incoming text's length, e.g. 12 characters with the default
        // limit shows "12/1024".
        tv_count.text = "${et_content.text.length}/$maxLength"
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) finish()
        // Returns true for every item, so all menu selections count as handled; only home closes
        // the screen.
        return true
    }

    override fun initListener() {
        et_content.addTextChangedListener(LengthLimitWatcher(this))

        btn_submit.setOnClickListener(EditDetailSaveListener(this))
    }

    override fun initData() {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.mipmap.ic_left)
            it.title = ""
        }
    }

    override fun onDataReady() {}
}
