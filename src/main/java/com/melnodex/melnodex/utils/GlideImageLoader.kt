/*
 * Adapts the image picker's ImageLoader to Glide. displayImage turns the local path into a file
 * Uri, applies GlideUtil.placeOptions, and loads the result into the view. The requested width and
 * height are not used.
 */
package com.melnodex.melnodex.utils

import android.app.Activity
import android.net.Uri
import android.widget.ImageView

import com.lzy.imagepicker.loader.ImageLoader

import com.bumptech.glide.Glide

import java.io.File

class GlideImageLoader : ImageLoader
{
    override fun clearMemoryCache()
    {
        //这里是清除缓存的方法,根据需要自己实现
    }

    override fun displayImage(activity: Activity?,
                              path: String?,
                              imageView: ImageView?,
                              width: Int,
                              height: Int)
    {
        //这里是使用GLide实现的示例,根据需要自己实现
        if(activity != null)
        {
            // With a null activity nothing loads. Otherwise imageView must be non-null, and
            // Glide.with(activity) ties the request to that activity's lifecycle.
            Glide.with(activity)
                .load(Uri.fromFile(File(path)))
                .apply(GlideUtil.placeOptions)
                .into(imageView!!)
        }
    }

    override fun displayImagePreview(activity: Activity?,
                                     path: String?,
                                     imageView: ImageView?,
                                     width: Int,
                                     height: Int)
    {
    }
}
