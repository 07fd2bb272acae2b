/*
 * Offers to join a community: submitting always moves the manager to the next step, while the
 * later link ends the whole flow instead.
 */
package com.`is`.android.views.authentication.registration.fragments

import android.widget.TextView
import com.`is`.android.R
import com.`is`.android.views.authentication.registration.callbacks.RegistrationFlowCallback

/**
 * Offers the new user to join a community of the network, or to do it later.
 */
class JoinCommunityFragment : RegistrationFlowBaseFragment<RegistrationFlowCallback>() {

    override fun getTitle(): String = getString(R.string.registration_join_community_title)
    override fun getSubmitLabel(): String = getString(R.string.registration_join_community)
    override fun getLayoutRes(): Int = R.layout.registration_join_community_fragment

    /**
     * The step has nothing to fill in, so the submit button is always enabled.
     */
    override fun validate(): Boolean = true

    override fun onSubmit() {
        manager.onNext()
    }

    override fun init() {
        // Bypasses validate and onSubmit: the flow ends here rather than going on to the next
        // step.
        rootView.findViewById<TextView>(R.id.later).setOnClickListener { manager.onFlowEnded() }
    }
}
