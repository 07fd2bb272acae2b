/*
 * Offers a camera-or-gallery dialog, launches the chosen source through ImagePickerHelperInterface
 * and decodes the returned picture into a downscaled Bitmap. The screen forwards its activity
 * results to getBitmapFromResult and its permission results to handleRequestPermissionResult. The
 * camera's target file path is the only state between launch and result, and the only thing
 * parcelled, so a recreated screen can still read the photo.
 */
package com.calberio.core.util.imagepicker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.calberio.core.R
import java.io.File
import java.io.IOException

/**
 * Lets the user pick a picture from the camera or the gallery, and reads it back as a Bitmap. The
 * screen that uses it starts the intents and asks for the permissions through
 * ImagePickerHelperInterface, and hands back their results. It is Parcelable, so a photo being
 * taken survives the screen's recreation.
 */
class ImagePickerHelper<T> private constructor(
    private var helperInterface: ImagePickerHelperInterface?,
    private var photoPath: String?
) : Parcelable {

    constructor(helperInterface: ImagePickerHelperInterface) : this(helperInterface, null)

    interface ImagePickerHelperInterface {
        fun openSourceForResult(intent: Intent, sourceType: Int)

        fun requestPermission(permission: String, requestCode: Int)
    }

    fun show(activity: Activity, callback: ImageOperationCallback<T>) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.image_picker_title)
            .setItems(arrayOf(activity.getString(R.string.image_picker_camera), activity.getString(R.string.image_picker_gallery))) { _, which ->
                try {
                    // Item 0 is the camera entry, matching the order of the array above; any other
                    // index opens the gallery.
                    when (which) {
                        0 -> takePhoto(activity)
                        else -> pickFromGallery(activity)
                    }
                } catch (e: Exception) {
                    callback.onFailure(e)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Reads the picture of a camera or gallery result; results of other requests are ignored and
     * a cancelled pick reports nothing.
     */
    fun getBitmapFromResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?, callback: ImageOperationCallback<Bitmap>) {
        // Unrelated request codes and cancelled or failed results return without calling the
        // callback, so every activity result can be passed in.
        if (requestCode != SOURCE_CAMERA && requestCode != SOURCE_GALLERY) return
        if (resultCode != Activity.RESULT_OK) return
        try {
            val bitmap = when (requestCode) {
                // The camera writes into the file named in EXTRA_OUTPUT, so its result is read
                // from photoPath; the gallery's URI comes in data.
                SOURCE_CAMERA -> decode(checkNotNull(photoPath) { "No photo was being taken" }.let { Uri.fromFile(File(it)) }, context)
                else -> decode(checkNotNull(data?.data) { "No picture was picked" }, context)
            }
            callback.onSuccess(bitmap)
        } catch (e: Exception) {
            callback.onFailure(e)
        }
    }

    /**
     * Takes the photo once the camera permission is granted.
     */
    fun handleRequestPermissionResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) return
        // Pairs each permission with the grant at the same index; an empty answer, as when the
        // request is interrupted, yields false and nothing happens.
        val granted = permissions.indices.any {
            permissions[it] == Manifest.permission.CAMERA && grantResults.getOrNull(it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted) takePhoto(activity)
    }

    private fun takePhoto(activity: Activity) {
        // The interface given at construction wins; a helper restored from a parcel has none and
        // falls back to the activity, and without either the call does nothing.
        val picker = helperInterface ?: activity as? ImagePickerHelperInterface ?: return
        // Permission is asked for only when missing and declared by the application; after it is
        // granted, handleRequestPermissionResult calls takePhoto again.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
            declaresPermission(activity, Manifest.permission.CAMERA)
        ) {
            picker.requestPermission(Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION)
            return
        }
        // The same file in the app's internal storage is reused, so each photo overwrites the
        // previous one.
        val directory = File(activity.filesDir, PHOTO_DIRECTORY).apply { mkdirs() }
        val file = File(directory, PHOTO_FILE)
        photoPath = file.absolutePath
        // Needs a FileProvider with the authority packageName plus ".provider" covering this
        // directory; otherwise getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.provider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        picker.openSourceForResult(intent, SOURCE_CAMERA)
    }

    private fun pickFromGallery(activity: Activity) {
        val picker = helperInterface ?: activity as? ImagePickerHelperInterface ?: return
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        picker.openSourceForResult(Intent.createChooser(intent, activity.getString(R.string.image_picker_gallery)), SOURCE_GALLERY)
    }

    // A permission the application does not declare cannot be asked for; the camera app then
    // takes the photo with its own permission.
    private fun declaresPermission(context: Context, permission: String): Boolean =
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions?.contains(permission) == true

    /**
     * Decodes the picture, scaled down by powers of two so its longest side stays near
     * MAX_SIZE pixels.
     */
    private fun decode(uri: Uri, context: Context): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // The first pass only fills outWidth and outHeight; the stream is opened again below
        // because this one is consumed.
        context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        // Doubles while halving once more still leaves the longest side at or above MAX_SIZE: a
        // 4000x3000 picture gives 4000/2 = 2000, so 2, then 4000/4 = 1000 stops, decoding
        // 2000x1500.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("Could not read the picture $uri")
    }

    /**
     * Only the path is written; the helper interface is not, and the Creator below restores it as
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoPath)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * These codes travel through openSourceForResult and requestPermission and must come back
         * unchanged for the result handlers to act.
         */
        const val SOURCE_CAMERA = 3101
        const val SOURCE_GALLERY = 3102
        const val REQUEST_CAMERA_PERMISSION = 3103
        private const val PHOTO_DIRECTORY = "images"
        private const val PHOTO_FILE = "picked_photo.jpg"
        private const val MAX_SIZE = 1024

        @JvmField
        val CREATOR = object : Parcelable.Creator<ImagePickerHelper<*>> {
            override fun createFromParcel(parcel: Parcel): ImagePickerHelper<*> = ImagePickerHelper<Any>(null, parcel.readString())

            override fun newArray(size: Int): Array<ImagePickerHelper<*>?> = arrayOfNulls(size)
        }
    }
}
