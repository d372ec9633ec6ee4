/*
 * Holds the signed-in user's session and profile values as companion-level properties. Each
 * property is delegated to PreferenceUtil under its own key with a default value, so callers read
 * and assign them like plain fields without creating an instance.
 */
package com.melnodex.melnodex.utils

class UserDataUtil {

    companion object {
        /**
         * Access token, kept under the key accessToken, with an empty string as the default.
         */
        var token by PreferenceUtil("accessToken", "")

        /** 当前用户手机号 */
        var phoneNumber by PreferenceUtil("phoneNumber", "")

        /** 甲方手机号 */
        var partAPhoneNumber by PreferenceUtil("partAPhoneNumber", "")

        /** 当前用户名 */
        var name by PreferenceUtil("name", "")

        /** 当前用户头像 */
        var avatar by PreferenceUtil("avatar", "")

        /** 当前用户组ID */
        var groupId by PreferenceUtil("groupId", 2)

        /** 当前用户性别 */
        var gender by PreferenceUtil("gender", "保密")

        /** 登录状态：true登录 false未登录 */
        var loginStatus: Boolean by PreferenceUtil("loginStatus", false)

        /** 动态token字段，refresh_token是用来获取新的access_token的 */
        var refreshToken by PreferenceUtil("refreshToken", "")

        /** 动态token过期 true 过期 */
        var tokenExpired by PreferenceUtil("tokenExpired", false)

        /** 刷新token过期 true 过期 */
        var refreshTokenExpired by PreferenceUtil("refreshTokenExpired", false)


    }
}
