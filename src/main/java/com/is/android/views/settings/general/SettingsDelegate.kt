package com.`is`.android.views.settings.general

import androidx.lifecycle.MutableLiveData
import com.calberio.sdk.result.Event
import com.`is`.android.data.settings.SettingsItem

/**
 * What a network adds to the general settings: its own rows for each section, the sections whose
 * built-in rows it replaces, and the events those rows send.
 */
interface SettingsDelegate {
    /**
     * Counter behind listId.
     */
    var _listId: Int

    /**
     * A new id for each row, on every read.
     */
    val listId: String

    var disableGeneralItems: Boolean
    var disableAboutItems: Boolean
    var disableAccessibilityItems: Boolean

    /**
     * The title and url of a page to show.
     */
    val _openWebView: MutableLiveData<Event<Pair<Int, String>>>

    /**
     * The class name of a screen to open.
     */
    val _openCustomFragmentWithName: MutableLiveData<Event<String>>

    val _licensesClicked: MutableLiveData<Event<SettingsItem.Default>>

    fun addSpecificGeneralItems(items: MutableList<SettingsItem>)

    fun addSpecificAccessibilityItems(items: MutableList<SettingsItem>)

    fun addSpecificAboutItems(items: MutableList<SettingsItem>)
}
