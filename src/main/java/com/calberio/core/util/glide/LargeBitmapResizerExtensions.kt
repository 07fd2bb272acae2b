/*
 * Adds a Glide request option that applies LargeBitmapResizer with the given byte limit to the
 * bitmap results of a Drawable request.
 */
@file:JvmName("LargeBitmapResizerKt")

package com.calberio.core.util.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder

fun RequestBuilder<Drawable>.withMaxSize(maxSizeInBytes: Long): RequestBuilder<Drawable> =
    transform(Bitmap::class.java, LargeBitmapResizer(maxSizeInBytes))
