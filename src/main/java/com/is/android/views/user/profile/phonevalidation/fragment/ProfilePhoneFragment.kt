/*
 * Collects a phone number for validation. On setup, the stored number's country prefix becomes a
 * spinner choice plus a leading "0". On submit, the chosen country code is put back in front
 * before the manager is asked for a validation code. The spinner's positions follow
 * CountryCode.values() order, so a position indexes straight into that array. The submit button
 * stays disabled between onPreExecute and onPostExecute.
 */
package com.`is`.android.views.user.profile.phonevalidation.fragment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import com.`is`.android.R
import com.`is`.android.helper.CountryCode
import com.`is`.android.tools.FormTools
import com.`is`.android.views.authentication.registration.callbacks.PhoneValidationFlowCallback
import com.`is`.android.views.user.profile.phonevalidation.PhoneValidationExecutor
import com.`is`.android.views.user.profile.phonevalidation.PhoneValidationFlowBaseFragment

class ProfilePhoneFragment: PhoneValidationFlowBaseFragment<PhoneValidationFlowCallback>(), PhoneValidationExecutor {

    private lateinit var phone         : EditText
    private lateinit var closeDialog   : ImageView
    private lateinit var countryCode   : Spinner

    /**
     * Stays FRANCE until the spinner reports a selection or a stored number contains a country's
     * code.
     */
    private var selectedCountryCode: CountryCode = CountryCode.FRANCE

    override fun onSubmit() {
        // A leading "0" is the local form shown in the field and is dropped before the code is
        // prepended, so "0612345678" with code C is stored as C + "612345678".
        if (phone.text.startsWith("0")){
            currentUser.phone = this.selectedCountryCode.code + phone.text.subSequence(1, phone.text.length).toString()
        } else {
            currentUser.phone = this.selectedCountryCode.code + phone.text
        }
        // Runs only after currentUser.phone holds the full number with its country code.
        this.manager.onRequestValidationCode(false)
    }

    override fun getSubmitLabel(): String {
        return requireActivity().getString(R.string.next)
    }

    override fun getLayoutRes(): Int {
        return R.layout.profile_phone_fragment
    }

    override fun getTitle(): String {
        return getString(R.string.title_confirm_phone)
    }

    override fun validate(): Boolean {
        // An empty field counts as invalid without calling FormTools.
        return if (phone.text.isNotEmpty()){
            FormTools.isPhoneValid(phone.text.toString())
        } else {
            false
        }
    }

    override fun init() {

        closeDialog = rootView.findViewById(R.id.close_dialog)
        closeDialog.setOnClickListener { this.activity?.finish() }

        // Must run before phone.setText so the field shows the number already rewritten with a
        // leading "0".
        initCountryCode()

        phone       = rootView.findViewById(R.id.phone)
        phone.setText(currentUser.phone)
        phone.addTextChangedListener(this)
        phone.selectAll()
        phone.requestFocus()

        // Forces the soft keyboard open so the focused field can be typed into at once; imm is
        // null when the fragment has no activity, and then nothing is shown.
        val imm = this.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    private fun initCountryCode() {
        // Without a context no spinner is set up and the stored number keeps its prefix.
        if (context == null) return

        countryCode   = rootView.findViewById(R.id.country_code)

        val countryList: ArrayList<String> = ArrayList()
        // Labels are added in CountryCode.values() order, which onItemSelected relies on to map a
        // position back to a country.
        for (i in CountryCode.values().indices) {
            countryList.add(CountryCode.values()[i].getSmallLabel(requireContext()))
        }

        val countrySpinnerArrayAdapter = ArrayAdapter(
                rootView.context,
                R.layout.profile_phone_validation_country_spinner_textview,
                countryList)

        countryCode.adapter = countrySpinnerArrayAdapter
        countryCode.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) {
                selectedCountryCode = CountryCode.values()[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>) { }
        }

        // Replace the country prefix of the stored number with a leading "0" and preselect that country
        for (i in CountryCode.values().indices) {
            // contains matches the code anywhere in the number, not only at its start.
            if (currentUser.phone.contains(CountryCode.values()[i].code)) {
                // Exactly three leading characters are cut, whatever the matched code's length.
                currentUser.phone = "0" + currentUser.phone.substring(3)
                selectedCountryCode = CountryCode.values()[i]
                countryCode.setSelection(i)
            }
        }
    }

    override fun onPreExecute() {
        // Blocks repeated submits while the validation request runs.
        submitButton.isEnabled = false
    }

    override fun onPostExecute() {
        submitButton.isEnabled = true
    }
}
