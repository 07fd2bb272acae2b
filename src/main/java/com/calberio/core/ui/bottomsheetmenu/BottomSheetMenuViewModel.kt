/*
 * Holds the menu's items and its hide requests as LiveData and exposes only read-only views, so
 * every change goes through setItems or hide. Both write with setValue, which has to be called on
 * the main thread.
 */
package com.calberio.core.ui.bottomsheetmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.sdk.result.Event

/**
 * The items of the bottom sheet menu, and the requests to close it.
 */
class BottomSheetMenuViewModel : ViewModel() {

    private val _items = MutableLiveData<List<BottomSheetMenuItem>>()
    val items: LiveData<List<BottomSheetMenuItem>> get() = _items

    private val _hideEvent = MutableLiveData<Event<Unit>?>()
    val hideEvent: LiveData<Event<Unit>?> get() = _hideEvent

    fun setItems(list: List<BottomSheetMenuItem>) {
        _items.value = list
    }

    fun hide() {
        // Each call posts a new Event, so repeated hide requests are separate values even though
        // the content is always Unit.
        _hideEvent.value = Event(Unit)
    }
}
