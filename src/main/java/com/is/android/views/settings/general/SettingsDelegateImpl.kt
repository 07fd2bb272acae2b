/*
 * Default SettingsDelegate that holds the disable flags, the one-shot event LiveData for web
 * views, custom fragments and licenses, and the id counter. Its add hooks do nothing, so
 * subclasses fill in extra items. Each read of listId advances the counter.
 */
package com.`is`.android.views.settings.general

import androidx.lifecycle.MutableLiveData
import com.calberio.sdk.result.Event
import com.`is`.android.data.settings.SettingsItem

open class SettingsDelegateImpl : SettingsDelegate {
    override var _listId = 0
    override var disableGeneralItems: Boolean = false
    override var disableAboutItems: Boolean = false
    override var disableAccessibilityItems: Boolean = false

    override val _openWebView = MutableLiveData<Event<Pair<Int, String>>>()
    override val _openCustomFragmentWithName = MutableLiveData<Event<String>>()
    override val _licensesClicked: MutableLiveData<Event<SettingsItem.Default>> = MutableLiveData<Event<SettingsItem.Default>>()
    /**
     * Each read has a side effect: two reads in a row return "1" and then "2", so read it once per
     * item.
     */
    override val listId: String
        get() {
            _listId += 1
            return _listId.toString()
        }

    override fun addSpecificGeneralItems(items: MutableList<SettingsItem>) {
        // override me
    }

    override fun addSpecificAccessibilityItems(items: MutableList<SettingsItem>) {
        // override me
    }

    override fun addSpecificAboutItems(items: MutableList<SettingsItem>) {
        // override me
    }
}
