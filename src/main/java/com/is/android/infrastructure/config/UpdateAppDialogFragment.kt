/*
 * Dialog shown by the force update use cases, carrying the message resource they pass to
 * newInstance. Its single button sends the user to the app's store page.
 */
package com.`is`.android.infrastructure.config

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.calberio.log.Timber
import com.`is`.android.R

/**
 * Asks to update the app; its button opens the app's page in the store. It cannot be dismissed.
 */
class UpdateAppDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set on the DialogFragment, this disables back and outside taps.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.force_update_title)
            .setMessage(requireArguments().getInt(ARG_MESSAGE))
            .setPositiveButton(R.string.update) { _, _ -> openStore() }
            .create()
    }

    private fun openStore() {
        val packageName = requireContext().packageName
        try {
            // The market scheme opens the store app. When no app can handle it, the web page of
            // the same listing is opened instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    companion object {
        private const val ARG_MESSAGE = "ARG_MESSAGE"

        /**
         * message is a string resource id, read back with getInt in onCreateDialog.
         */
        fun newInstance(message: Int) = UpdateAppDialogFragment().apply { arguments = bundleOf(ARG_MESSAGE to message) }
    }
}
