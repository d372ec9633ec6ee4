/*
 * Shows the logged-in user's profile as a column of settings rows. Cached values from
 * `UserDataUtil` are displayed at once, while a fetch of fresh user info starts through the
 * repository of `ModifyNamePresenter`. A tap on each row goes to its own listener. The presenter
 * gets this activity as its view in `onCreate` and loses it in `onDestroy`, and calls
 * `showUserInfo` or `returnToMain` to refresh the rows or go back to the main screen. Gender is
 * kept as an index into a three-entry list whose last entry stands for an unknown gender.
 */
package com.melnodex.melnodex.main.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.bumptech.glide.Glide
import com.melnodex.melnodex.R
import com.melnodex.melnodex.base.AbsBaseActivity
import com.melnodex.melnodex.bean.UserBean
import app.estate.view.UserInfoView
import app.data.ModifyNamePresenter
import app.data.LoginErrorConsumer
import app.data.UserDataHandler
import com.melnodex.melnodex.utils.GlideUtil
import com.melnodex.melnodex.utils.UserDataUtil
import com.melnodex.melnodex.utils.ActionBarHelper
import app.estate.listener.AvatarPickerSwitchListener
import app.estate.listener.PartnerRouteListener
import app.estate.listener.ProfileGenderListener
import app.estate.listener.ProfileLogoutListener
import app.estate.listener.ProfileModifyPhoneListener
import app.estate.listener.ProfileNicknameEditListener
import app.estate.listener.ProfilePasswordListener
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.activity_profile_detail.*

class DetailedProfileActivity : AbsBaseActivity(), UserInfoView {
    private lateinit var mActivity: Activity
    private val mPresenter by lazy { ModifyNamePresenter() }
    // Holds only the male and female names, so `indexOf` gives -1 for any other stored gender.
    private val genderNames = arrayOf(UserBean.Data.Gender.MALE.value, UserBean.Data.Gender.FEMALE.value)
    private val genders = arrayListOf(
        UserBean.Data.Gender.MALE,
        UserBean.Data.Gender.FEMALE,
        UserBean.Data.Gender.NULL
    )
    // Computed once when the activity object is built, from the gender stored in `UserDataUtil`;
    // `initView` then replaces -1 with 2.
    var genderIndex = genderNames.indexOf(UserDataUtil.gender)

    override fun initView() {
        if (!UserDataUtil.loginStatus) finish()
        // The fetch runs while the cached values below are shown straight away; its result and any
        // error go to `UserDataHandler` and `LoginErrorConsumer`, both built on the presenter.
        mPresenter.repository.fetchUserInfo()
            .subscribe(UserDataHandler(mPresenter), LoginErrorConsumer<Throwable>(mPresenter))
        // Example: a stored gender matching neither name gives `indexOf` -1, which becomes 2 and
        // selects NULL, so `genders[genderIndex]` stays in range.
        genderIndex = if (genderIndex < 0) 2 else genderIndex
        showUserInfo(
            UserBean.Data(
                UserDataUtil.name,
                UserDataUtil.phoneNumber,
                null,
                genders[genderIndex].value,
                UserDataUtil.groupId,
                null,
                UserDataUtil.token,
                UserDataUtil.refreshToken
            )
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before `super.onCreate` and cleared before `super.onDestroy`, so the presenter holds
        // the view only while the activity lives.
        mPresenter.view = this
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter.view = null
        super.onDestroy()
    }

    override fun showUserInfo(data: UserBean.Data?) {
        // Null data leaves every row unchanged. A null gender shows the undisclosed text, and the
        // password row always shows a fixed mask, never a real value.
        data?.also { userBean ->
            Glide.with(this).load(userBean.avatarUrl).apply(GlideUtil.placeOptions)
                .into(si_avatar.findViewById<CircleImageView>(R.id.circle_image))
            si_nickname.setRightText(userBean.name)
            si_gender.setRightText(userBean.gender ?: "保密")
            si_phone_number.setRightText(userBean.encryptionPhone)
            si_password.setRightText("******")

        }
    }

    override fun returnToMain() {
        // Opens the main screen first, then closes this one.
        MainActivity.start(this)
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_profile_detail

    override fun initListener() {
        si_avatar.setOnSettingItemClick(AvatarPickerSwitchListener(this))
        si_nickname.setOnSettingItemClick(ProfileNicknameEditListener(this))
        si_gender.setOnSettingItemClick(ProfileGenderListener(this))
        si_phone_number.setOnSettingItemClick(ProfileModifyPhoneListener(this))
        si_password.setOnSettingItemClick(ProfilePasswordListener(this))
        si_exit.setOnSettingItemClick(ProfileLogoutListener(this))
        si_partner.setOnSettingItemClick(PartnerRouteListener(this))
    }

    override fun initData() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            ActionBarHelper.setup(this, true, R.mipmap.ic_left, "")
        }
        // `mActivity` is set only here, so `activityOf` and `getActivity` throw
        // `UninitializedPropertyAccessException` if called before `initData`.
        mActivity = this
        // The partner row is hidden for users whose group counts as a partner and shown for
        // everyone else.
        si_partner.visibility = if (UserBean.isPartner(UserDataUtil.groupId)) View.GONE else View.VISIBLE
    }

    override fun onDataReady() = Unit

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The up button closes the screen; returning true marks every item as handled.
        if (item?.itemId == android.R.id.home) finish()
        return true
    }

    fun activityOf() = mActivity

    fun presenterOf() = mPresenter

    companion object {
        @JvmStatic fun getActivity(activity: DetailedProfileActivity) = activity.mActivity
        @JvmStatic fun getPresenter(activity: DetailedProfileActivity) = activity.mPresenter
        /**
         * Returns only the two named genders, unlike `getGenderNames` below, which also includes
         * NULL.
         */
        @JvmStatic fun getGenders(activity: DetailedProfileActivity) = activity.genderNames
        @JvmStatic fun getGenderList(activity: DetailedProfileActivity) = activity.genders
        // Indexed by genderIndex, which is 2 (NULL) for an unknown gender, so it holds the names of
        // all three genders.
        @JvmStatic fun getGenderNames(activity: DetailedProfileActivity) = activity.genders.map { it.value }.toTypedArray()

        fun start(context: Context) {
            Intent(context, DetailedProfileActivity::class.java).also { context.startActivity(it) }
        }
    }
}
