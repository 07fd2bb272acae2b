/*
 * Builds a full-size, centred TextView in code and fills it with the message that newInstance
 * stored in the fragment's arguments. Because the message lives in the arguments bundle, it
 * survives when the system recreates the fragment.
 */
package com.calberio.core.ui.generic

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Shows an error message in place of a screen that could not be made.
 */
class GenericErrorFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER
            // Converts 24 dp to pixels with the screen density, truncating toward zero; at density
            // 3.0 this gives 72 px.
            val padding = (PADDING_DP * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            // With no arguments or a null message, the text is null and the view stays empty.
            text = arguments?.getString(ARG_MESSAGE)
        }

    companion object {
        private const val ARG_MESSAGE = "com.calberio.core.ui.generic.GenericErrorFragment.message"
        private const val PADDING_DP = 24

        @JvmStatic
        fun newInstance(message: String?): GenericErrorFragment = GenericErrorFragment().apply {
            arguments = bundleOf(ARG_MESSAGE to message)
        }
    }
}
