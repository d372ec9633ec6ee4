/*
 * Shares two Glide request options, each built lazily on first use: general images get a loading
 * placeholder and an error icon, while avatars reuse one placeholder for both.
 */
package com.melnodex.melnodex.utils

import com.bumptech.glide.request.RequestOptions
import com.melnodex.melnodex.R

class GlideUtil {
    companion object {
        val placeOptions by lazy { RequestOptions().placeholder(R.drawable.loading).error(R.mipmap.ic_error) }
        val avatarPlaceOptions by lazy {
            RequestOptions().placeholder(R.mipmap.ic_avatar_placeholder)
                .error(R.mipmap.ic_avatar_placeholder)
        }
    }
}
