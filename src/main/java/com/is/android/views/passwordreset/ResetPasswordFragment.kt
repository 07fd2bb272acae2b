/*
 * Sets a new password for an account whose address and token are copied from the arguments into
 * the view model once, in onCreate. The layout is bound to the view model. The password field
 * writes each edit back into viewModel.password. A single callback mirrors three
 * ObservableBooleans (loading, password visibility, alert) onto the views. It is registered in
 * onViewCreated and must be removed in onDestroyView, since the view model outlives the view.
 * One-shot events from the view model lead to PasswordChangedFragment, an error snackbar or the
 * contact display.
 */
package com.`is`.android.views.passwordreset

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import com.calberio.sdk.result.observeEvent
import com.google.android.material.snackbar.Snackbar
import com.`is`.android.R
import com.`is`.android.databinding.ResetPasswordFragmentBinding
import com.`is`.android.views.passwordreset.passwordchanged.PasswordChangedFragment
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sets a new password from the link of a reset e-mail: the address and token come in the arguments
 * PASSWORD_REQUEST_EMAIL and PASSWORD_REQUEST_TOKEN.
 */
class ResetPasswordFragment : NavigationFragment() {

    /**
     * Scoped to the fragment, so the email, token and typed password survive view recreation.
     */
    private val viewModel by viewModel<PasswordResetViewModel>()
    /**
     * Set in onCreateView; showState and the observers may only run after that.
     */
    private lateinit var binding: ResetPasswordFragmentBinding

    /**
     * One shared instance, so removing it in onDestroyView undoes exactly the three registrations.
     */
    private val stateCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            showState()
        }
    }

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.reset_password_title))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the view model keeps its values; a missing key becomes an empty
        // string.
        arguments?.let { args ->
            viewModel.email = args.getString(EMAIL).orEmpty()
            viewModel.token = args.getString(TOKEN).orEmpty()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ResetPasswordFragmentBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.email.text = viewModel.email
        // The kept password is restored before the text listener is added, so this setText is not
        // written back to the view model.
        binding.password.setText(viewModel.password)
        // A null Editable is stored as an empty string.
        binding.password.doAfterTextChanged { viewModel.password = it?.toString().orEmpty() }
        // Callbacks fire only on later changes, so showState is also called once directly to draw
        // the current state.
        states().forEach { it.addOnPropertyChangedCallback(stateCallback) }
        showState()

        viewModel.passwordSuccessEvent.observeEvent(viewLifecycleOwner) {
            findNavController().replace(PasswordChangedFragment::class)
        }
        // An error without a localized message falls back to R.string.error.
        viewModel.passwordErrorEvent.observeEvent(viewLifecycleOwner) { error ->
            Snackbar.make(binding.root, error.localizedMessage ?: getString(R.string.error), Snackbar.LENGTH_LONG).show()
        }
        viewModel.contactEvent.observeEvent(viewLifecycleOwner) {
            viewModel.displayContacts(requireActivity())
        }
    }

    override fun onDestroyView() {
        // Without this removal, the longer-lived view model would keep calling showState on the
        // binding of a destroyed view.
        states().forEach { it.removeOnPropertyChangedCallback(stateCallback) }
        super.onDestroyView()
    }

    /**
     * A new list on each call, but the same observables, so registering and removing act on the
     * same objects.
     */
    private fun states(): List<ObservableBoolean> =
        listOf(viewModel.loadingState, viewModel.passwordVisible, viewModel.alertVisible)

    private fun showState() {
        binding.loading.root.isVisible = viewModel.loadingState.get()
        binding.alert.isVisible = viewModel.alertVisible.get()
        // Changing inputType can move the cursor, so the selection end is saved and restored. It
        // is -1 when there is no selection, which the coercion turns into 0. A cursor at 5 in
        // "secret" stays at 5 when visibility is toggled.
        val selection = binding.password.selectionEnd
        binding.password.inputType = InputType.TYPE_CLASS_TEXT or if (viewModel.passwordVisible.get()) {
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        binding.password.setSelection(selection.coerceAtLeast(0))
    }

    companion object {
        const val EMAIL = "PASSWORD_REQUEST_EMAIL"
        const val TOKEN = "PASSWORD_REQUEST_TOKEN"
    }
}
