/*
 * Builds a list of contact methods and lets the user pick one, then starts the matching action and
 * records an analytics event. invoke turns each contact from GetContactsUseCase into a
 * bottom-sheet item whose click runs onContactMethodClicked. No items shows a toast, one item runs
 * its action at once without a sheet, and two or more open BottomSheetMenu. Every handled type
 * except DEFAULT sends a MENU_CONTACT tag through tagMenuContact before starting a phone call, an
 * email, Messenger or a browser view.
 */
package com.`is`.android.views.menu.domain

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import com.`is`.android.R
import com.`is`.android.tools.Tools

class DisplayContactsPickerUseCase(
    private val getContacts: GetContactsUseCase,
    private val startPhoneCall: StartPhoneCallUseCase,
    private val startFacebookMessenger: StartFacebookMessengerUseCase,
    private val startSendEmail: StartSendContactEmailUseCase,
    private val tagManager: SDKTagManager
) {
    operator fun invoke(activity: FragmentActivity) {
        Timber.i("Displaying contacts picker")
        val context = activity as Context
        val resources = activity.resources

        val items = getContacts(context).map { contact ->
            val label = runCatching {
                // getIdentifier returns 0 when no string named labelKey exists, and takeIf turns
                // that into null; runCatching also turns any thrown error into null. Either way
                // the label then falls back by type, e.g. an unknown key on a PHONE contact gives
                // R.string.contact_by_phone.
                resources.getIdentifier(contact.labelKey, "string", activity.packageName).takeIf { it != 0 }
            }.getOrNull()

            // Only EMAIL, PHONE, MESSENGER and URL get an icon; any other type gets a null icon. A
            // non-empty contact name is passed as overrideLabel, and an empty name is passed as
            // null.
            BottomSheetMenuItem(
                icon = when (contact.type) {
                    AppNetwork.ContactType.EMAIL -> R.drawable.ic_email_black_24dp
                    AppNetwork.ContactType.PHONE -> R.drawable.ic_phone_black_24dp
                    AppNetwork.ContactType.MESSENGER -> R.drawable.ic_fb_messenger
                    AppNetwork.ContactType.URL -> R.drawable.ic_earth_white_24dp
                    else -> null
                },
                label = label ?: when (contact.type) {
                    AppNetwork.ContactType.EMAIL -> R.string.menu_contact_mail
                    AppNetwork.ContactType.PHONE -> R.string.contact_by_phone
                    else -> R.string.menu_item_contact_us
                },
                color = R.color.black,
                overrideLabel = contact.name?.takeIf { it.isNotEmpty() }
            ) {
                onContactMethodClicked(activity, contact)
            }
        }

        if (items.isEmpty()) {
            Toast.makeText(context, R.string.settings_contacts_empty, Toast.LENGTH_SHORT).show()
        } else if (items.size == 1) {
            // With one contact method the sheet is skipped, so its tag and action fire as soon as
            // the picker is requested.
            items.first().interaction.invoke()
        } else {
            BottomSheetMenu.show(activity, items)
        }
    }

    private fun onContactMethodClicked(activity: FragmentActivity, method: AppNetwork.Contact) {
        Timber.i("Contact method clicked: ${method.value}")

        when (method.type) {
            AppNetwork.ContactType.PHONE -> {
                tagMenuContact(Events.CONTACT_WEBVIEW.value)
                startPhoneCall(activity, method.value)
            }
            AppNetwork.ContactType.EMAIL -> {
                tagMenuContact(Events.CONTACT_EMAIL.value)
                startSendEmail(activity, -1, method.value)
            }
            AppNetwork.ContactType.MESSENGER -> {
                tagMenuContact(Events.CONTACT_FACEBOOK.value)
                // The second argument is the result of Tools.isPackageInstalled for the
                // "com.facebook.orca" package on this device.
                startFacebookMessenger(activity, Tools.isPackageInstalled("com.facebook.orca", activity), method.value)
            }
            AppNetwork.ContactType.URL -> {
                tagMenuContact(Events.CONTACT_WEBVIEW.value)
                // The tag has already been sent, so when no activity can handle the VIEW intent
                // the click is only logged and nothing opens.
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(method.value)))
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                }
            }
            // DEFAULT contacts do nothing on click and send no tag.
            AppNetwork.ContactType.DEFAULT -> Unit
        }
    }

    /**
     * Sends one MENU_CONTACT event whose only extra is a CONTACT_TYPE tag carrying the given event
     * value, set inside the mixpanel block.
     */
    private fun tagMenuContact(type: String) {
        tagManager.track(Events.MENU_CONTACT.value) {
            mixpanel {
                setExtras(
                    listOf(
                        BaseTag(Events.CONTACT_TYPE.value, type)
                    )
                )
            }
        }
    }
}
