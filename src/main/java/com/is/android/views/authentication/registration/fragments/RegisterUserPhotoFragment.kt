/*
 * Lets the new user pick a profile picture through ImagePickerHelper, which starts activities and
 * permission requests through this fragment and gets their results back from it. A picked bitmap
 * is kept in photo, shown circle-cropped, and enables submit. Submitting uploads it through the
 * manager, while the skip link moves past the step without a picture. The helper is parcelled into
 * the saved state so that it outlives recreation.
 */
package com.`is`.android.views.authentication.registration.fragments

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calberio.core.util.imagepicker.ImageOperationCallback
import com.calberio.core.util.imagepicker.ImagePickerHelper
import com.`is`.android.R
import com.`is`.android.views.authentication.registration.callbacks.RegistrationFlowCallback

/**
 * The profile picture of the new user, from the camera or the gallery; the step can be skipped.
 */
class RegisterUserPhotoFragment : RegistrationFlowBaseFragment<RegistrationFlowCallback>(),
    ImagePickerHelper.ImagePickerHelperInterface {

    /**
     * Created or restored in onCreate, before init wires the photo click to it.
     */
    private var pickerHelper: ImagePickerHelper<Bitmap>? = null
    /**
     * Null until a pick succeeds; validate() depends only on it.
     */
    private var photo: Bitmap? = null
    private lateinit var photoView: ImageView

    private val imageOperationCallback = object : ImageOperationCallback<Bitmap> {
        override fun onSuccess(completedObject: Bitmap) {
            photo = completedObject
            Glide.with(photoView).load(completedObject).apply(RequestOptions.circleCropTransform()).into(photoView)
            // Re-checked here because a picked photo arrives without a text change to trigger the
            // watcher.
            submitButton.isEnabled = validate()
        }

        override fun onFailure(error: Throwable?) {
            // Any photo picked earlier stays in place.
            Toast.makeText(context, R.string.pick_user_photo_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getTitle(): String = getString(R.string.registration_photo_title)
    override fun getSubmitLabel(): String = getString(R.string.next)
    override fun getLayoutRes(): Int = R.layout.registration_user_photo_fragment

    override fun validate(): Boolean = photo != null

    override fun onSubmit() {
        // validate() guards the click, so photo is set here; JPG is sent as the extension.
        photo?.let { manager.sendPhoto(it, JPG) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper is kept across recreation so a pick started before it still completes.
        pickerHelper = savedInstanceState?.getParcelable(PICKER_HELPER) ?: ImagePickerHelper(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(PICKER_HELPER, pickerHelper)
        super.onSaveInstanceState(outState)
    }

    override fun init() {
        photoView = rootView.findViewById(R.id.photo)
        photoView.setOnClickListener { pickerHelper?.show(requireActivity(), imageOperationCallback) }
        rootView.findViewById<TextView>(R.id.skip).setOnClickListener { manager.skipPhotoUpload() }
    }

    override fun openSourceForResult(intent: Intent, sourceType: Int) {
        // sourceType becomes the request code, which comes back through onActivityResult.
        startActivityForResult(intent, sourceType)
    }

    override fun requestPermission(permission: String, requestCode: Int) {
        requestPermissions(arrayOf(permission), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result of the fragment is passed to the helper with the shared callback.
        pickerHelper?.getBitmapFromResult(requireContext(), requestCode, resultCode, data, imageOperationCallback)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Skipped while the fragment has no activity.
        activity?.let { pickerHelper?.handleRequestPermissionResult(it, requestCode, permissions, grantResults) }
    }

    companion object {
        private const val JPG = ".jpg"
        private const val PICKER_HELPER = "com.calberio.core.util.ImagePickerHelper"
    }
}
