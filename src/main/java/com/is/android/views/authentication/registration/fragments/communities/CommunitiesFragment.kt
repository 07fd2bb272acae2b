/*
 * Adapts the shared communities screen to the registration flow. It drops the toolbar and shows
 * the done button only when built with fromRegistration. After each join it asks whether to join
 * another: yes goes back to choosing a community, no moves the flow on. Flow events go to the
 * callback given to newInstance, or to the activity when there is none.
 */
package com.`is`.android.views.authentication.registration.fragments.communities

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.`is`.android.R
import com.`is`.android.views.authentication.registration.callbacks.RegistrationFlowCallback
import com.`is`.android.views.communities.CommunityModel
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * The communities step of the registration: once a community is joined the user may join
 * another, or go on with the registration.
 */
class CommunitiesFragment : com.`is`.android.views.communities.CommunitiesFragment() {

    /**
     * Only newInstance sets it, and it is not saved, so a recreated fragment has null and uses the
     * activity.
     */
    private var callback: RegistrationFlowCallback? = null

    /**
     * Casts the activity, so a host that is not a RegistrationFlowCallback fails when there is no
     * callback.
     */
    private val manager: RegistrationFlowCallback
        get() = callback ?: requireActivity() as RegistrationFlowCallback

    override fun hasToolbar(): ToolbarOptions? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.done)?.apply {
            // requireArguments throws if the fragment was built without newInstance, which always
            // sets the flag.
            isVisible = requireArguments().getBoolean(FROM_REGISTRATION)
            setOnClickListener { manager.onNext() }
        }
    }

    override fun onCommunityJoined(model: CommunityModel) {
        // The parent's own handling of the join runs before the dialog.
        super.onCommunityJoined(model)
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.communities_join_another)
            .setPositiveButton(R.string.yes) { _, _ -> manager.chooseCommunity() }
            .setNegativeButton(R.string.no) { _, _ -> manager.onNext() }
            .show()
    }

    companion object {
        private const val FROM_REGISTRATION = "FROM_REGISTRATION"

        /**
         * fromRegistration shows the button that goes on with the registration.
         */
        @JvmStatic
        fun newInstance(callback: RegistrationFlowCallback, fromRegistration: Boolean): CommunitiesFragment =
            CommunitiesFragment().apply {
                this.callback = callback
                arguments = bundleOf(FROM_REGISTRATION to fromRegistration)
            }
    }
}
