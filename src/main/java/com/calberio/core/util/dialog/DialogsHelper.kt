/*
 * Builds and shows modal alert dialogs that block an action until the user signs up, links a
 * provider, sets a phone, accepts a provider's terms or adds a credit card, plus one notice about
 * an invalid location. Each function inflates the same header-animation binding, adds a view from
 * Paul to its animation container, fills title and body from string resources and hands the root
 * to the alert builder as its custom view. Button taps forward to caller-supplied lambdas, and the
 * shown DialogInterface is returned so the caller can dismiss it later.
 */
package com.calberio.core.util.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.calberio.core.R
import com.calberio.core.databinding.AlertDialogWithAnimHeaderBinding
import com.calberio.design.ui.Paul
import com.calberio.model.core.data.network.AppNetwork
import com.`is`.android.sharedextensions.alert
import com.`is`.android.sharedextensions.linkifyHtml
import java.util.Locale

/**
 * negativeBlock defaults to an empty lambda, so callers that only react to the positive choice can
 * omit it; the same pattern holds for the other prompts below.
 */
fun Context.showLoginNeededAlert(positiveBlock: () -> Unit, negativeBlock: () -> Unit = {}): DialogInterface =
        alert {
            // The layout is inflated with no parent and attachToParent false because the dialog,
            // not a ViewGroup here, hosts root through setCustomView.
            AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(this@showLoginNeededAlert), null, false).apply {

                animation.addView(Paul.notLogged(this@showLoginNeededAlert))

                title.text = getString(R.string.signup_alert_title)
                body.text = getString(R.string.signup_alert_body)

                setCustomView(root)
            }


            negativeButton(android.R.string.cancel) {
                negativeBlock()
            }
            positiveButton(R.string.signup_alert_positive_button) {
                positiveBlock()
            }
        }.show()


fun Context.showLinkToServicesNeededAlert(positiveBlock: () -> Unit, negativeBlock: () -> Unit = {}): DialogInterface =
        alert {
            AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(this@showLinkToServicesNeededAlert), null, false).apply {

                animation.addView(Paul.notLinked(this@showLinkToServicesNeededAlert))

                title.text = getString(R.string.maas_provider_alert_title)
                body.text = getString(R.string.maas_provider_alert_body)


                setCustomView(root)
            }


            negativeButton(android.R.string.cancel) {
                negativeBlock()
            }
            positiveButton(R.string.maas_provider_alert_positive_button) {
                positiveBlock()
            }
        }.show()


/**
 * The positive button reuses the provider alert's positive label rather than a phone-specific
 * string; showCreditCardRequiredAlert does the same.
 */
fun Context.showSetPhoneNeededAlert(positiveBlock: () -> Unit, negativeBlock: () -> Unit = {}): DialogInterface =
        alert {
            AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(this@showSetPhoneNeededAlert), null, false).apply {

                animation.addView(Paul.missingPhone(this@showSetPhoneNeededAlert))

                title.text = getString(R.string.maas_set_phone_alert_title)
                body.text = getString(R.string.maas_set_phone_alert_body)

                setCustomView(root)
            }

            negativeButton(android.R.string.cancel) {
                negativeBlock()
            }
            positiveButton(R.string.maas_provider_alert_positive_button) {
                positiveBlock()
            }
        }.show()


/**
 * The result is null when the fragment has no activity, because alert is reached through a safe
 * call on activity. The cast only gives the null argument a type so the call resolves to an
 * overload taking an Int?.
 */
fun Fragment.showActivateProviderAlert(brand: AppNetwork.Operator, positiveBlock: () -> Unit, negativeBlock: () -> Unit = {}): DialogInterface? =
        activity?.alert(null as Int?) {
            AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(this@showActivateProviderAlert.context), null, false).apply {

                animation.addView(Paul.features(requireContext()))

                title.setText(R.string.maas_no_technical_account_alert_title)
                val cgu: String = getString(R.string.maas_no_technical_account_alert_description_cgu)
                // The description resource is a format pattern that receives brand.name, then a
                // space and the linkified terms text are joined as a CharSequence. For example, a
                // pattern "Enable %s." with brand "Metro" becomes "Enable Metro." followed by the
                // terms text.
                val descCgu = TextUtils.concat(getString(R.string.maas_no_technical_account_alert_description)
                        .format(brand.name), " ", cgu.linkifyHtml())
                body.text = descCgu
                // The whole body is the click target, not just the link text. A tap opens gtuUrl
                // in a viewing app, and does nothing when the brand has no URL.
                body.setOnClickListener {
                    brand.gtuUrl?.let { url ->
                        Intent(Intent.ACTION_VIEW, Uri.parse(url)).also {
                            startActivity(it)
                        }
                    }
                }

                setCustomView(root)
            }

            positiveButton(R.string.accept) {
                positiveBlock()
            }
            negativeButton(android.R.string.cancel) {
                negativeBlock()
            }
        }?.show()


fun Context.showCreditCardRequiredAlert(positiveBlock: () -> Unit, negativeBlock: () -> Unit = {}): DialogInterface =
        alert {
            AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(this@showCreditCardRequiredAlert), null, false).apply {

                animation.addView(Paul.alert(this@showCreditCardRequiredAlert))

                title.text = getString(R.string.maas_no_credit_card_alert_title)
                body.text = getString(R.string.maas_no_credit_card_alert_body)


                setCustomView(root)
            }
            negativeButton(android.R.string.cancel) {
                negativeBlock()
            }
            positiveButton(R.string.maas_provider_alert_positive_button) {
                positiveBlock()
            }
        }.show()

/**
 * This dialog is purely informational, with a single button and no caller callbacks.
 */
fun Context.showUserLocationInvalidAlert(): DialogInterface =
        alert {
            AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(this@showUserLocationInvalidAlert), null, false).run {
                animation.addView(Paul.loadingLocation(this@showUserLocationInvalidAlert))
                title.text = getString(R.string.maas_location_required_alert_title)
                body.text = getString(R.string.maas_current_location_too_far_alert_body)
                setCustomView(root)
            }
            // The label is lowercased and then capitalized in the default locale, so only its
            // first letter is upper case; "CLOSE" becomes "close" and then "Close".
            positiveButton(getString(R.string.close).toLowerCase(Locale.getDefault()).capitalize(Locale.getDefault())) {
                it.dismiss()
            }
            // With cancelling disabled, back presses and outside taps cannot dismiss the dialog,
            // so the close button is the only way out.
            isCancelable = false
        }.show()
