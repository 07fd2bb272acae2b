/*
 * A Glide bitmap transformation that returns bitmaps under a byte limit unchanged and otherwise
 * scales them with filtering. The new size is the requested output size if it fits the limit at 4
 * bytes per pixel; if not, it is the source scaled so its area shrinks toward the limit. equals,
 * hashCode and updateDiskCacheKey depend only on the limit, so Glide treats resizers with the same
 * limit as one transformation.
 */
package com.calberio.core.util.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.calberio.log.Timber
import java.nio.ByteBuffer
import java.security.MessageDigest

class LargeBitmapResizer(private val maxSizeInBytes: Long) : BitmapTransformation() {

    companion object {
        private const val ID = "BigBitmapTransformation"
        private val ID_BYTES = ID.toByteArray(Key.CHARSET)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Despite its name, this is the whole bitmap's byte count: bytes per row times the number
        // of rows.
        val rowBytes = toTransform.rowBytes * toTransform.height

        // Only a size strictly below the limit passes through; a bitmap exactly at the limit is
        // scaled.
        if (rowBytes < maxSizeInBytes) {
            return toTransform
        }

        val requiredSizeInBytes = outWidth * outHeight * 4 // For each pixel 4 bytes are necessary
        Timber.d("With required output size, we would have a $requiredSizeInBytes bytes file when max is $maxSizeInBytes.")

        val (newWidth, newHeight) =
            if (requiredSizeInBytes > maxSizeInBytes) {
                val width = toTransform.width
                val height = toTransform.height

                // Both sides are scaled by the square root of the size ratio,
                // so the pixel area shrinks by that ratio.
                val percentage = kotlin.math.sqrt(1.0 - kotlin.math.max(0.0, 1.0 - (maxSizeInBytes.toDouble() / rowBytes)))
                Timber.d("${percentage * 100}% of original size")

                // Since the bitmap is at least the limit here, the factor is sqrt(limit / bytes):
                // a 4 MB limit on a 16 MB image gives 0.5, so 4000x1000 becomes 2000x500.
                Pair((width * percentage).toInt(), (height * percentage).toInt())
            } else {
                // The requested output size is used as is, even if it is larger than the source.
                Pair(outWidth, outHeight)
            }

        // Passing true turns on filtering while scaling.
        val result = Bitmap.createScaledBitmap(toTransform, newWidth, newHeight, true)

        Timber.d("Resizing large bitmap into a more manageable size.")
        Timber.d("Maximum size is $maxSizeInBytes bytes, image is $rowBytes bytes")
        Timber.d("From ${toTransform.width}x${toTransform.height} to ${newWidth}x${newHeight}")
        Timber.d("$rowBytes bytes -> ${result.rowBytes * result.height} bytes")

        return result
    }

    /**
     * Instances compare equal when maxSizeInBytes is the same. The hash and the disk cache key
     * match this.
     */
    override fun equals(other: Any?): Boolean {
        return other is LargeBitmapResizer && other.maxSizeInBytes == maxSizeInBytes
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The ID bytes followed by the limit as 8 bytes form the cache key, so different limits
        // are cached separately.
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(8).putLong(maxSizeInBytes).array())
    }

    override fun hashCode(): Int = 86416152 * 31 + maxSizeInBytes.hashCode()

}
