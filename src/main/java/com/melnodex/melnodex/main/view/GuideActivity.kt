package com.melnodex.melnodex.main.view

import android.support.v4.view.ViewPager
import android.widget.ImageView
import app.estate.listener.GuideFinishListener
import cn.bingoogolapple.bgabanner.BGABannerUtil
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.utils.PreferenceUtil
import kotlinx.android.synthetic.main.activity_guide.*

/**
 * app 开始时展示的引导图，只显示一次
 */
class GuideActivity : AbsBaseActivity() {
    
    // This is stored in preferences under "isFirstIn" and reads true when nothing has been saved
    // yet.
    private var mIsFirstIn by PreferenceUtil("isFirstIn", true)

    override fun initData() {
        // Returning users go straight to MainActivity and this guide is closed.
        if (!mIsFirstIn) {
            MainActivity.start(this)
            finish()
        }
    }

    override fun getLayoutId() = R.layout.activity_guide

    override fun initView() {
        // Both the enter button and the skip text end the guide through the same
        // GuideFinishListener. Set before setData, which only then shows enter on the last page and skip before it.
        banner_guide_foreground.setEnterSkipViewIdAndDelegate(
                R.id.btn_guide_enter,
                R.id.tv_guide_skip,
                GuideFinishListener(this))
        // Both banners get the same three pages. The background is cropped to fill the screen,
        // while the foreground is fitted whole.
        banner_guide_background.setData(listOf(
                R.drawable.guide_background_1,
                R.drawable.guide_background_2,
                R.drawable.guide_background_3).map { BGABannerUtil.getItemImageView(this, it, ImageView.ScaleType.CENTER_CROP) })
        banner_guide_foreground.setData(listOf(
                R.drawable.guide_foreground_1,
                R.drawable.guide_foreground_2,
                R.drawable.guide_foreground_3).map { BGABannerUtil.getItemImageView(this, it, ImageView.ScaleType.FIT_CENTER) })
    }

    // The white background is reapplied on every resume, not only once at creation.
    override fun onResume() {
        super.onResume()
        // 设置白色背景
        banner_guide_background.setBackgroundResource(android.R.color.white)
    }

    override fun initListener() {
        // The background follows the page that the foreground shows.
        banner_guide_foreground.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = banner_guide_background.setCurrentItem(position)
        })
    }

    override fun onDataReady() {}

    companion object {
        @JvmStatic fun setFirstIn(activity: GuideActivity, firstIn: Boolean) { activity.mIsFirstIn = firstIn }
    }
}
