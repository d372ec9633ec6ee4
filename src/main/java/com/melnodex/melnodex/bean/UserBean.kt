/*
 * Models a user response from the server with an error code, a message and an optional Data
 * payload. Data is also a LitePal row that holds the profile, the tokens and an optional Provider.
 * All nested types are Serializable, so they can be passed whole.
 */
package com.melnodex.melnodex.bean

import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport
import java.io.Serializable

data class UserBean(val errorCode: Int, val message: String, val data: Data?) : Serializable {


    companion object {

        fun isLandlord(groupId: Int) = groupId == 1

        fun isPartner(groupId: Int) = groupId == 1

    }


    /**
     * LitePal stores this row with phoneNumber as a unique column. encryptionPhone needs at least
     * 7 characters, so 13812345678 becomes 138****5678.
     */
    data class Data(
        var name: String,
        @Column(unique = true)
        var phoneNumber: String,
        var avatar: String?,
        var gender: String?,
        var groupId: Int,

        var provider: Provider?,

        val accessToken: String?, val refreshToken: String?

    ) : LitePalSupport(), Serializable {

        val avatarUrl: String?
            get() = null

        // Masks the middle digits of the phone number
        val encryptionPhone
            get() = "${phoneNumber.substring(0, 3)}****${phoneNumber.substring(7)}"

        enum class Gender(val value: String?) : Serializable {
            MALE("男"), FEMALE("女"), NULL(null);
        }


    }

    data class Provider(
        val id: String,
        val permission: Int?,
        val company: String,
        val icon: String?
    ) : Serializable

}
