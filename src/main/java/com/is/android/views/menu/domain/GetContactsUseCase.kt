/*
 * Picks the contacts to show for the current language. Contacts are sorted by ascending priority
 * and filtered by lang. If nothing is left, the single network.contact value becomes an EMAIL
 * contact with priority 99, or the result is an empty list when that value is null.
 */
package com.`is`.android.views.menu.domain

import android.content.Context
import com.calberio.core.util.configuration.LocaleHelper
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import java.util.Locale

class GetContactsUseCase(private val networkManager: AppNetworkManager) {

    operator fun invoke(context: Context): List<AppNetwork.Contact> {
        Timber.i("Fetching all contacts and filter them with current lang")
        val configurationLocale: Locale? = LocaleHelper.localeFromLanguageSelector(context, 0)

        // Contacts without a language are always kept
        val contacts = networkManager.network.contacts.sortedBy { it.priority }
            .filter { contact ->
                if (contact.lang != "") {
                    // Case-insensitive match against the language of the selected locale. When
                    // that locale is null the right side becomes "", and since lang is non-empty
                    // here the contact is dropped. Example: lang "FR" with locale fr_FR gives "fr"
                    // == "fr", so the contact is kept.
                    contact.lang.toLowerCase(Locale.getDefault()) == configurationLocale?.language?.toLowerCase(Locale.getDefault())
                        ?: ""
                } else true
            }

        return if (contacts.isEmpty()) {
            // Reached only when filtering removed every contact, or none existed.
            val contact = networkManager.network.contact ?: return emptyList()
            listOf(
                AppNetwork.Contact(
                    "contact_email",
                    "",
                    contact,
                    AppNetwork.ContactType.EMAIL,
                    99,
                    ""
                )
            )
        } else {
            contacts
        }
    }
}
