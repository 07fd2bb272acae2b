package com.`is`.android.views.authentication.registration.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.`is`.android.R
import com.`is`.android.domain.user.User
import com.`is`.android.views.authentication.commons.ManagerActivity
import com.`is`.android.views.authentication.registration.callbacks.PhoneValidationFlowCallback

/**
 * One step of an account flow: a title, the step's own layout and a submit button, enabled while
 * the step's fields are valid. manager is the screen running the flow; currentUser the user the
 * steps fill.
 */
abstract class RegistrationFlowBaseFragment<T : PhoneValidationFlowCallback> : Fragment(), TextWatcher {

    private var callback: PhoneValidationFlowCallback? = null

    @Suppress("UNCHECKED_CAST")
    protected val manager: T
        get() = (callback ?: requireActivity()) as T

    protected val currentUser: User
        get() = (requireActivity() as ManagerActivity<*>).currentUser

    protected lateinit var rootView: View
        private set

    protected lateinit var submitButton: Button
        private set

    abstract fun getTitle(): String

    abstract fun getSubmitLabel(): String

    @LayoutRes
    abstract fun getLayoutRes(): Int

    /**
     * Whether the fields of the step can be submitted.
     */
    abstract fun validate(): Boolean

    abstract fun onSubmit()

    /**
     * Sets the fields up once rootView is inflated.
     */
    abstract fun init()

    /**
     * The frame around the step's layout.
     */
    @LayoutRes
    protected open fun getFrameLayoutRes(): Int = R.layout.registration_flow_fragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val frame = inflater.inflate(getFrameLayoutRes(), container, false)
        val content = frame.findViewById<FrameLayout>(R.id.flow_content)
        inflater.inflate(getLayoutRes(), content, true)
        rootView = frame
        submitButton = frame.findViewById(R.id.flow_submit)
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.flow_title)?.text = getTitle()
        submitButton.text = getSubmitLabel()
        submitButton.setOnClickListener {
            if (validate()) onSubmit()
        }
        init()
        submitButton.isEnabled = validate()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        submitButton.isEnabled = validate()
    }

    companion object {
        /**
         * A step of type clazz telling callback of what the user does; without a callback (a
         * recreated step) the activity is told.
         */
        @JvmStatic
        fun <F : RegistrationFlowBaseFragment<*>> newInstance(clazz: Class<F>, callback: PhoneValidationFlowCallback): F =
            clazz.newInstance().also { it.callback = callback }
    }
}
