/*
 * Shows the authentication entry screen inside a fragment navigation stack, where the user can
 * start registration or login in a separate activity, or leave the screen. initViews binds the
 * views, wires their clicks and sets the visibility of the skip, close, register and separator
 * views from boolean resources and a ridesharing parameter. The close button and the main layout
 * get top margins from window insets. launch starts a child activity for a result, and
 * onActivityResult may broadcast a connected-user intent before popping this fragment. A light
 * status bar is forced while the fragment is resumed and restored from resources on pause.
 */
package com.`is`.android.views.authentication.commons

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringDef
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.Parameters
import com.`is`.android.R
import com.`is`.android.tools.Tools
import com.`is`.android.views.MainActivityViewModel
import com.`is`.android.views.authentication.login.LoginManagerActivity
import com.`is`.android.views.authentication.registration.RegistrationManagerActivity
import com.`is`.android.views.welcome.WelcomeLayout
import com.ncapdevi.fragnav.NavigationFragment
import dev.chrisbanes.insetter.doOnApplyWindowInsets
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Suppress("ProtectedInFinal", "PropertyName")
class AuthenticationFlowFragment : NavigationFragment() {

    companion object {
        const val REGISTER = "REGISTER"
        const val LOGIN = "LOGIN"
        /**
         * These request codes let onActivityResult tell a finished login from a finished
         * registration.
         */
        const val REGISTRATION_FROM_AUTHENTICATION_REQUEST_CODE = 2001
        const val LOGIN_FROM_AUTHENTICATION_REQUEST_CODE = 2000
    }

    /**
     * SOURCE retention means the annotation is not kept in compiled code; it only lets lint limit
     * launch's action argument to REGISTER or LOGIN.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(REGISTER, LOGIN)
    annotation class Action

    private var closeButton: AppCompatImageButton? = null
    private var authenticationLayout: ConstraintLayout? = null
    private var skipTopSeparator: View? = null
    private var skipButton: Button? = null
    private var registerButton: Button? = null
    private var submitLoginButton: Button? = null
    private var orLabel: TextView? = null
    private var welcomeLayout: WelcomeLayout? = null

    private val viewModel: MainActivityViewModel by sharedViewModel()

    /**
     * When login is mandatory, the whole host activity is finished and false is returned;
     * otherwise the method returns true without finishing anything.
     */
    override fun onBackPressed(): Boolean {
        return if (resources.getBoolean(R.bool.has_login_mandatory)) {
            activity?.finish()
            false
        } else
            true
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.authentication_flow_activity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(rootView = view)
    }

    override fun onResume() {
        super.onResume()

        activity?.setLightStatusBar()
    }

    override fun onPause() {
        super.onPause()

        // This undoes onResume, so the next screen gets the status bar style the resources ask
        // for.
        if (resources.getBoolean(R.bool.has_light_status_bar))
            activity?.setLightStatusBar()
        else
            activity?.clearLightStatusBar()
    }

    /**
     * Inits the views.
     *
     * @param rootView the root view
     */
    private fun initViews(rootView: View) {
        skipButton = rootView.findViewById(R.id.btn_skip)
        submitLoginButton = rootView.findViewById(R.id.ButtonSubmit)
        orLabel = rootView.findViewById(R.id.orLabel)
        registerButton = rootView.findViewById(R.id.registerButton)
        closeButton = rootView.findViewById(R.id.iv_login_close)
        authenticationLayout = rootView.findViewById(R.id.authentication_layout)
        welcomeLayout = rootView.findViewById(R.id.welcome_layout)
        skipTopSeparator = rootView.findViewById(R.id.separator)

        registerButton?.setOnClickListener {
            launch(RegistrationManagerActivity::class.java, REGISTER, REGISTRATION_FROM_AUTHENTICATION_REQUEST_CODE)

            viewModel.sdkTagManager.track {
                mixpanel(name = Events.CREATE_ACCOUNT.value)
            }
        }
        submitLoginButton?.setOnClickListener {
            launch(LoginManagerActivity::class.java, LOGIN, LOGIN_FROM_AUTHENTICATION_REQUEST_CODE)
        }

        val hasRidesharingAndTransport: Boolean = Parameters.hasRidesharingAndTransport(rootView.context)

        // The later has_login_mandatory assignments overwrite this visibility and the separator's,
        // so only the close button's visibility still depends on hasRidesharingAndTransport.
        skipButton?.let { btnSkip ->
            btnSkip.visibility = if (!hasRidesharingAndTransport) View.VISIBLE else View.GONE
            btnSkip.setOnClickListener {
                findNavController().popBack()
            }
        }

        skipTopSeparator?.isVisible = !hasRidesharingAndTransport

        // Close Button
        closeButton?.let { button ->
            button.doOnApplyWindowInsets { view, insets, initialState ->
                view.isVisible = hasRidesharingAndTransport

                // The new top margin is the initial margin plus the status bar inset, for example
                // 16 + 24 = 40 px. Starting from initialState keeps insets from adding up when
                // they are dispatched more than once.
                val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
                layoutParams?.let { layout ->
                    layout.setMargins(
                            layout.leftMargin,
                            initialState.margins.top + insets.systemWindowInsetTop,
                            layout.rightMargin,
                            layout.bottomMargin
                    )
                }

                // The click listener is set inside the insets callback, so it exists only after
                // insets have been applied to this view.
                view.setOnClickListener {
                    findNavController().popBack()
                }
            }
        }


        authenticationLayout?.let { parentLayout ->
            parentLayout.doOnApplyWindowInsets { view, insets, initialState ->

                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layout ->
                    layout.setMargins(
                            layout.leftMargin,
                            initialState.margins.top + insets.systemWindowInsetTop,
                            layout.rightMargin,
                            layout.bottomMargin
                    )
                }
            }
        }

        // In connection-only mode, the register button and the "or" label between the two buttons
        // are hidden, which leaves only login.
        if (rootView.resources.getBoolean(R.bool.has_connection_only)) {
            registerButton?.visibility = View.GONE
            orLabel?.visibility = View.GONE
        }

        val hasLoginMandatory = rootView.resources.getBoolean(R.bool.has_login_mandatory)
        skipTopSeparator?.isVisible = !hasLoginMandatory
        skipButton?.isVisible = !hasLoginMandatory

        setAuthenticationLayout(rootView)
    }


    /**
     * Sets the authentication layout.
     */
    private fun setAuthenticationLayout(view: View) {
        // A result of 0 is treated as no matching drawable, so the layout keeps its background
        // from XML.
        Tools.getResourcesFromName(view.context, "bg_splash_layout").takeIf { it != 0 }?.let { resId ->
            authenticationLayout?.background = ContextCompat.getDrawable(view.context, resId)
        }

        welcomeLayout?.build(viewModel.getWelcomeResources())
    }

    /**
     * The type bound limits launch to ManagerActivity subclasses, such as the login and
     * registration activities.
     */
    private fun <T : ManagerActivity<*>> launch(clazz: Class<T>, @Action action: String, requestCode: Int) {
        val context = activity ?: return

        // The implicit action is the package name plus the action, for example
        // "com.example.LOGIN". If no activity resolves it, the explicit class is started instead.
        val intent = Intent(context.packageName + "." + action)

        if (intent.resolveActivity(context.packageManager) == null)
            startActivityForResult(Intent(context, clazz), requestCode)
        else
            startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // If the fragment is already detached, the result is ignored and nothing is popped.
        val ctx = context ?: return
        if (resultCode == RESULT_OK) {
            // A successful login always counts as connected. A successful registration counts only
            // when user_connected_directly_after_registration is true. Any RESULT_OK still pops
            // this screen.
            val logged = (requestCode == LOGIN_FROM_AUTHENTICATION_REQUEST_CODE) || (requestCode == REGISTRATION_FROM_AUTHENTICATION_REQUEST_CODE && resources.getBoolean(R.bool.user_connected_directly_after_registration))
            if (logged)
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(Intent("INTENT_USER_CONNECTED"))

            findNavController().popBack()
        }
    }
}
