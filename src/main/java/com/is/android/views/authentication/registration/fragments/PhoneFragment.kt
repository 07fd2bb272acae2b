/*
 * Collects a phone number and a country code during registration. On submit it normalizes the
 * number into currentUser.phone, then calls manager.onRequestValidationCode. init builds the
 * views: the country field opens a dialog of CountryCode labels that sets selectedCountryCode and
 * the field text, and the phone field is prefilled from currentUser.phone. validate only checks
 * that both fields are non-empty, so the number's format is settled entirely in onSubmit.
 */
package com.`is`.android.views.authentication.registration.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.`is`.android.R
import com.`is`.android.components.view.RegisterItem
import com.`is`.android.helper.CountryCode
import com.`is`.android.views.authentication.registration.callbacks.RegistrationFlowCallback

/**
 * Fragment pour entrer son téléphone
 */
class PhoneFragment : RegistrationFlowBaseFragment<RegistrationFlowCallback>() {
    private lateinit var phone : RegisterItem
    private lateinit var countryCode : RegisterItem
    /**
     * Used both for the initial country label and as the prefix for numbers starting with "0"
     * until the user picks another country.
     */
    private var selectedCountryCode = CountryCode.FRANCE

    override fun getTitle(): String = getString(R.string.title_confirm_phone)
    override fun getSubmitLabel(): String = activity?.getString(R.string.next).orEmpty()
    override fun getLayoutRes(): Int = R.layout.phone_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.retainInstance = false
    }

    override fun validate(): Boolean {
        return phone.text.isNotEmpty() && countryCode.text.isNotEmpty()
    }

    override fun onSubmit() {
        // keeps a leading "+" and strips every other non-digit character
        currentUser.phone = when {
            phone.text.startsWith("+") -> phone.text
            // A national number loses its leading "0" and gets selectedCountryCode.code in front,
            // so "0612" becomes code + "612".
            phone.text.startsWith("0") -> (selectedCountryCode.code + phone.text.substring(1))
            else -> phone.text
        }.replace(Regex("(?!^\\+)\\D"), "")
        manager.onRequestValidationCode(false)
    }

    private fun initViews() {
        activity?.also { activity ->
            // Spinner du code pays
            countryCode = rootView.findViewById(R.id.country_code) as RegisterItem
            // Labels are stored in CountryCode.values() order, so the dialog's `which` index maps
            // straight back to the enum entry.
            val values = arrayOfNulls<String>(CountryCode.values().size)

            for (i in values.indices) {
                values[i] = CountryCode.values()[i].getLabel(activity)
            }
            countryCode.observe(View.OnClickListener {
                AlertDialog.Builder(activity)
                    .setItems(values) { _, which ->
                        selectedCountryCode = CountryCode.values()[which]
                        countryCode.text = values[which]
                    }
                    .show()
            })
            // A null label becomes an empty string, and validate then rejects the form until a
            // country is picked.
            countryCode.text = selectedCountryCode.getLabel(activity) ?: ""

            // Téléphone
            phone = rootView.findViewById(R.id.phone) as RegisterItem
            phone.text = currentUser.phone

            // on teste si le champ est activé
            phone.isEnabled = context?.resources?.getBoolean(R.bool.has_registration_phone_field_enabled) ?: true
            phone.watcher = this
        }
    }

    override fun init() {
        initViews()
    }

}
