/*
 * Wraps Glide image loading in a lazily created singleton with overloads for local resource ids
 * and URLs. Each call starts a request tied to the view's context and loads straight into the
 * view; URL variants show defImageId while loading, for a null URL and on error. The variants
 * differ only in transform: none, circle crop, or rounded corners with a pixel radius.
 */
package com.zenvevia.cdn.housemeet.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class GlideUtils private constructor() {
    companion object {
        /**
         * SYNCHRONIZED lazy initialization makes concurrent first calls to getInstance share one
         * instance.
         */
        private val instanceLazy: GlideUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED)
        { GlideUtils() }

        fun getInstance(): GlideUtils {
            return instanceLazy
        }
    }

    fun showImage(imageView: ImageView, imageId: Int) {
        Glide.with(imageView.context).load(imageId).into(imageView)
    }

    fun showImage(imageView: ImageView, imageUrl: String, defImageId: Int) {
        Glide.with(imageView.context).load(imageUrl)
            .placeholder(defImageId)
            .fallback(defImageId)
            .error(defImageId)
            .into(imageView)
    }

    fun showImageRound(
        imageView: ImageView, imageId: Int,
    ) {
        Glide.with(imageView.context).load(imageId)
            .circleCrop()
            .into(imageView)
    }

    fun showImageRound(
        imageView: ImageView, imageUrl: String, defImageId: Int,
    ) {

        Glide.with(imageView.context)
            .load(imageUrl)
            .placeholder(defImageId)
            .fallback(defImageId)
            .error(defImageId)
            .circleCrop()
            .into(imageView)
    }

    fun showImageRadius(
        imageView: ImageView, imageId: Int,
        radius: Int,
    ) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image
        // rather than the scaled original.
        Glide.with(imageView.context).load(imageId)
            .apply(
                RequestOptions().transform(
                    CenterCrop(),
                    RoundedCorners(radius)
                )
            )
            .into(imageView)
    }

    fun showImageRadius(
        imageView: ImageView, imageUrl: String, defImageId: Int,
        radius: Int,
    ) {

        // This URL variant applies RoundedCorners alone, without a CenterCrop step.
        Glide.with(imageView.context)
            .load(imageUrl)
            .placeholder(defImageId)
            .fallback(defImageId)
            .error(defImageId)
            .apply(RequestOptions().transform(RoundedCorners(radius)))
            .into(imageView)
    }
}
