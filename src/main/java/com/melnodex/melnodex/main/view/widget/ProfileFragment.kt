/*
 * Shows the profile tab: a header with nickname, avatar and VIP badge, and a horizontal list of
 * VIP services. Header values come first from UserDataUtil, and user info is fetched only for a
 * logged-in user whose stored name is empty. lazyLoad runs on every onResume, so the header and
 * the service request refresh each time the fragment comes back to the foreground. The presenter's
 * repositories return streams that are subscribed with handler objects built from the presenter,
 * and this fragment is the presenter's view between onCreate and onDestroy. Taps on nine views go
 * to ProfileClickListener, and openProfile sends the user to the detail screen or the login screen
 * depending on login status.
 */
package com.melnodex.melnodex.main.view.widget

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import app.estate.view.UserProfileView
import app.data.ServiceAppendHandler
import app.data.ServiceListMapper
import app.data.LoadErrorHandler
import app.data.UserInfoErrorConsumer
import app.data.UserInfoHandler
import app.data.UserPresenter
import app.estate.adapter.ServiceAdapter
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseFragment
import com.melnodex.melnodex.bean.ServiceBean
import com.melnodex.melnodex.bean.UserBean
import com.melnodex.melnodex.main.view.DetailedProfileActivity
import com.melnodex.melnodex.main.view.LoginActivity
import com.melnodex.melnodex.utils.GlideUtil
import com.melnodex.melnodex.utils.UserDataUtil
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.fragment_profile.*
import unnamed.ProfileClickListener
import java.util.ArrayList

class ProfileFragment : AbsBaseFragment(), UserProfileView {
    private val presenter = UserPresenter()


    /**
     * Builds recycler_view_service as a horizontal list. The adapter is set only while attached to
     * an activity, but the layout manager and animator are set either way.
     */
    override fun showServices(itemList: ArrayList<ServiceBean.Item>) {
        recycler_view_service.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            if (activity != null) {
                it.adapter = ServiceAdapter(activity!!, itemList, R.layout.layout_service_left_right)
            }
            it.itemAnimator = DefaultItemAnimator()
        }
    }

    /**
     * Sets a new adapter holding itemList on recycler_view_estate, replacing any earlier adapter
     * rather than adding to it. initView hides this list and its title with GONE.
     */
    override fun appendServices(itemList: ArrayList<ServiceBean.Item>) {
        recycler_view_estate.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            if (activity != null) {
                it.adapter = ServiceAdapter(activity!!, itemList, R.layout.layout_service_left_right)
            }
            it.itemAnimator = DefaultItemAnimator()
        }
    }

    companion object {
        /**
         * Does nothing when detached. Logged-in users go to DetailedProfileActivity and everyone
         * else goes to LoginActivity.
         */
        @JvmStatic fun openProfile(fragment: ProfileFragment) {
            val activity = fragment.activity
            if (activity != null) {
                if (UserDataUtil.loginStatus) {
                    DetailedProfileActivity.start(activity)
                } else {
                    LoginActivity.start(activity)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter.view = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Calling lazyLoad here refreshes the header after LoginActivity or
        // DetailedProfileActivity returns to this tab.
        lazyLoad()
    }

    @SuppressLint("SetTextI18n")
    override fun lazyLoad() {
        if (UserDataUtil.loginStatus) {
            tv_nickname.text = UserDataUtil.name
            tv_view_edit_profile.text = "查看或编辑个人资料"
            // An empty stored name is treated as not yet loaded, so user info is fetched, and any
            // error goes to UserInfoErrorConsumer.
            if (UserDataUtil.name == "") {
                presenter.mUserRepository.fetchUserInfo()
                    .subscribe(UserInfoHandler(presenter), UserInfoErrorConsumer)
            }
        } else {
            // A logged-out user sees prompt strings from resources instead of a name.
            tv_nickname.text = resources.getString(R.string.login_register)
            tv_view_edit_profile.text = resources.getString(R.string.more_service)
        }
        activity?.let {
            // A logged-in user's stored avatar shows (the placeholder while it loads or if it
            // fails), otherwise the placeholder; showUser later loads the fetched avatarUrl over it.
            val builder = Glide.with(it).load(if (UserDataUtil.loginStatus) UserDataUtil.avatar else R.mipmap.ic_avatar_placeholder)
            builder.apply(GlideUtil.avatarPlaceOptions)
            builder.into(civ_avatar)
            // The badge shows VIP only when the user is logged in and the stored groupId passes
            // isPartner. A logged-out user always gets the non-VIP image.
            if (UserDataUtil.loginStatus && UserBean.isPartner(UserDataUtil.groupId)) {
                Glide.with(it).load(R.mipmap.ic_vip).into(iv_vip)
            } else {
                Glide.with(it).load(R.mipmap.ic_not_vip).into(iv_vip)
            }
        }
        // This runs on every lazyLoad whatever the login state. Each result passes through
        // ServiceListMapper before ServiceAppendHandler, and errors go to LoadErrorHandler.
        presenter.serviceRepository.loadVipServiceItems()
            .flatMap(ServiceListMapper(presenter))
            .subscribe(ServiceAppendHandler(presenter), LoadErrorHandler)
    }

    /**
     * If data is null, the header stays as lazyLoad left it. Otherwise the fetched bean replaces
     * the nickname, avatar and badge, and the avatar uses its avatarUrl rather than UserDataUtil.
     */
    override fun showUser(userBean: UserBean) {
        val bean = userBean.data
        if (bean != null) {
            tv_nickname.text = bean.name
            activity?.let {
                val builder = Glide.with(it).load(bean.avatarUrl)
                builder.apply(GlideUtil.avatarPlaceOptions)
                builder.into(civ_avatar)
                if (UserBean.isPartner(bean.groupId)) {
                    Glide.with(it).load(R.mipmap.ic_vip).into(iv_vip)
                } else {
                    Glide.with(it).load(R.mipmap.ic_not_vip).into(iv_vip)
                }
            }
            tv_view_edit_profile.text = "查看或编辑个人资料"
        }
    }


    /**
     * The estate title and list are GONE and take no space, while ll_star_notice is INVISIBLE and
     * still holds its place in the layout.
     */
    override fun initView() {
        tv_estate.visibility = View.GONE
        recycler_view_estate.visibility = View.GONE
        ll_star_notice.visibility = View.INVISIBLE
    }

    /**
     * Selectors 0 to 8 give each tappable view its own action in ProfileClickListener.
     */
    override fun initData() {
        civ_avatar.setOnClickListener(ProfileClickListener(0, this))
        tv_nickname.setOnClickListener(ProfileClickListener(1, this))
        tv_view_edit_profile.setOnClickListener(ProfileClickListener(2, this))
        iv_setting.setOnClickListener(ProfileClickListener(3, this))
        iv_vip.setOnClickListener(ProfileClickListener(4, this))
        ll_star.setOnClickListener(ProfileClickListener(5, this))
        ll_notice.setOnClickListener(ProfileClickListener(6, this))
        tv_record.setOnClickListener(ProfileClickListener(7, this))
        tv_feedback.setOnClickListener(ProfileClickListener(8, this))

        // These RecyclerViews stop sending nested-scroll events to an enclosing scrolling parent.
        recycler_view_service.isNestedScrollingEnabled = false
        recycler_view_estate.isNestedScrollingEnabled = false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_profile
    }
}
