package com.`is`.android.views.user.profile.phonevalidation

import com.`is`.android.R
import com.`is`.android.views.authentication.registration.callbacks.PhoneValidationFlowCallback
import com.`is`.android.views.authentication.registration.fragments.RegistrationFlowBaseFragment

/**
 * A step of the phone validation of the profile, shown in a dialog-like frame.
 */
abstract class PhoneValidationFlowBaseFragment<T : PhoneValidationFlowCallback> : RegistrationFlowBaseFragment<T>() {
    override fun getFrameLayoutRes(): Int = R.layout.phone_validation_flow_fragment
}
