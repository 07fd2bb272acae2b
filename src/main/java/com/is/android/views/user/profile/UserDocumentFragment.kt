/*
 * Lets the user pick an image, compresses it to JPEG and uploads it through the view model as one
 * multipart form part, then shows the document status the view model publishes. The upload button
 * opens the picker helper. Activity and permission results are forwarded to that helper, which
 * reports through imageOperationCallback, and that callback's success path stores the bitmap and
 * calls sendUserDocument. The status is fetched on every resume and again after each upload
 * success event, while errors show a snackbar. The helper is written to the saved-instance bundle
 * and read back in onCreateView, so it is kept across fragment recreation.
 */
package com.`is`.android.views.user.profile

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.calberio.core.util.CoreFragment
import com.calberio.core.util.imagepicker.ImageOperationCallback
import com.calberio.core.util.imagepicker.ImagePickerHelper
import com.calberio.sdk.result.EventObserver
import com.`is`.android.R
import com.`is`.android.databinding.UserDocumentFragmentBinding
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.tools.Tools
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.ByteArrayOutputStream

@Deprecated("")
class UserDocumentFragment : CoreFragment<UserDocumentFragmentBinding, UserProfileViewModel>(false, R.string.user_profile_add_document_title),
    ImagePickerHelper.ImagePickerHelperInterface {

    companion object {
        /**
         * JPEG quality for Bitmap.compress, on its 0 to 100 scale.
         */
        private const val QUALITY = 70
        /**
         * Used as both the form field name and the file name of the uploaded part.
         */
        private const val FILENAME = "file"

        fun newInstance() = UserDocumentFragment().apply {
            arguments = bundleOf(

            )
        }
    }

    override val viewModel: UserProfileViewModel by viewModel()

    /**
     * Holds the last bitmap delivered by the picker and is not cleared after upload, so the next
     * pick simply replaces it.
     */
    private var bitmapImageChanged: Bitmap? = null

    private var pickerHelper: ImagePickerHelper<Bitmap>? = null

    /**
     * Both picking routes (the button's show call and onActivityResult) report here, so either one
     * ends in an upload on success.
     */
    private val imageOperationCallback = object : ImageOperationCallback<Bitmap> {
        override fun onSuccess(data: Bitmap) {
            bitmapImageChanged = data
            sendUserDocument()
        }
        override fun onFailure(error: Throwable) {
            Toast.makeText(context, getString(R.string.pick_user_photo_error), Toast.LENGTH_LONG).show()
        }
    }
    /**
     * Does nothing when no bitmap is held. Otherwise it compresses into memory and wraps the whole
     * byte array (offset 0, length size) as a multipart/form-data body for the view model.
     */
    private fun sendUserDocument() {
        if (bitmapImageChanged != null) {
            val stream = ByteArrayOutputStream()
            bitmapImageChanged?.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)
            val byteArray = stream.toByteArray()

            val body = byteArray.toRequestBody(MultipartBody.FORM, 0, byteArray.size)
            val multipartBody = MultipartBody.Part.createFormData(
                FILENAME, FILENAME, body
            )
            viewModel.uploadUserDocument(multipartBody)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same key that onCreateView reads back.
        outState.putParcelable("com.calberio.core.util.ImagePickerHelper", pickerHelper)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the status every time the fragment resumes, including on return from a picker
        // activity.
        viewModel.fetchUserDocumentStatus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UserDocumentFragmentBinding.inflate(inflater, container, false)
        // On recreation the helper comes from the bundle. If the key is absent, the field is null
        // and every ?. call on it, including the button click, does nothing.
        pickerHelper = if (savedInstanceState != null) {
            savedInstanceState.getParcelable("com.calberio.core.util.ImagePickerHelper")
        } else {
            ImagePickerHelper(this)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.uploadButton.setOnClickListener {
            pickerHelper?.show(requireActivity(), imageOperationCallback)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result with its codes. The helper answers through imageOperationCallback,
        // which is how a finished pick turns into an upload.
        pickerHelper?.getBitmapFromResult(requireContext(), requestCode, resultCode, data, imageOperationCallback)
    }

    override fun UserProfileViewModel.registerUI() {

        userDocumentStatus.observe(viewLifecycleOwner, {
            binding.setData(it)
        })

        onError.observe(viewLifecycleOwner, EventObserver {
            Tools.showSnack(binding.root, R.string.error, -1)
        })

        // Refetches after a successful upload so the screen shows the new status.
        onUploadSuccess.observe(viewLifecycleOwner, EventObserver {
            viewModel.fetchUserDocumentStatus()
        })
    }

    /**
     * The helper launches its intents and permission requests through the fragment, so their
     * results arrive in this fragment's callbacks.
     */
    override fun openSourceForResult(intent: Intent, sourceType: Int) {
        startActivityForResult(intent, sourceType)
    }

    override fun requestPermission(permission: String, requestCode: Int) {
        requestPermissions(arrayOf(permission), requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Drops the permission result if the fragment is no longer attached to an activity.
        activity?.let {
            pickerHelper?.handleRequestPermissionResult(it, requestCode, permissions, grantResults)
        }
    }
}
