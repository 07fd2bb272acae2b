/*
 * Provides data-binding adapters that turn a KYC status into TextView content: a title with its
 * text colour, and a description. Each adapter maps IN_VALIDATION, VALIDATED and REFUSED to string
 * resources and hides the view for null or any other value. Both adapters use 0 as the "no
 * resource" marker and decide visibility from it.
 */
package com.`is`.android.views.user.profile

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.`is`.android.R
import com.`is`.android.data.user.model.StatusKyc
import com.`is`.android.sharedextensions.getCompatColor

@Deprecated("")
object UserProfileBindingAdapters {

    @BindingAdapter("documentStatusTitle")
    @JvmStatic
    fun setDocumentStatusTitle(view: TextView, statusKyc: StatusKyc?) {
        // Both ids stay 0 when the status is unmatched, and the check below treats that as "hide".
        val stringId: Int
        val colorId: Int
        // Example: REFUSED gives the refused title in is_red, while null leaves both ids at 0 and
        // the view becomes GONE.
        when (statusKyc) {
            StatusKyc.IN_VALIDATION -> {
                stringId = R.string.user_profile_add_document_status_in_progress_title
                colorId = R.color.is_blue
            }
            StatusKyc.VALIDATED -> {
                stringId = R.string.user_profile_add_document_status_accepted_title
                colorId = R.color.trip_accepted_color
            }
            StatusKyc.REFUSED -> {
                stringId = R.string.user_profile_add_document_status_refused_title
                colorId = R.color.is_red
            }
            else -> {
                stringId = 0
                colorId = 0
            }
        }
        if (stringId != 0) {
            // Visibility is set back to VISIBLE here because an earlier binding with no status may
            // have hidden the same view.
            view.visibility = View.VISIBLE
            view.setText(stringId)
            view.setTextColor(view.context.getCompatColor(colorId))
        } else {
            view.visibility = View.GONE
        }
    }

    @BindingAdapter("documentStatusDescription")
    @JvmStatic
    fun setDocumentStatusDescription(view: TextView, statusKyc: StatusKyc?) {
        val stringId: Int
        // Follows the same mapping as the title adapter but sets no colour, with 0 again meaning
        // the view is hidden.
        when (statusKyc) {
            StatusKyc.IN_VALIDATION -> stringId = R.string.user_profile_add_document_status_in_progress_description
            StatusKyc.VALIDATED -> stringId = R.string.user_profile_add_document_status_accepted_description
            StatusKyc.REFUSED -> stringId = R.string.user_profile_add_document_status_refused_description
            else -> stringId = 0
        }
        if (stringId != 0) {
            view.visibility = View.VISIBLE
            view.setText(stringId)
        } else {
            view.visibility = View.GONE
        }
    }
}
