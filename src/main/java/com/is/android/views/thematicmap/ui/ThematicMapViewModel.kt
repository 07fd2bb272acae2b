package com.`is`.android.views.thematicmap.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.feature.interop.auth.GetAuthenticatedUserUseCase
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.getOrNull
import com.`is`.android.views.thematicmap.model.ThematicLayer
import kotlinx.coroutines.launch

/**
 * The controls of the thematic map: the traffic layer shown (now, or predicted 15 to 60 minutes
 * ahead) and the way to the road alert subscriptions, open to logged users only.
 */
@Suppress("DEPRECATION")
class ThematicMapViewModel(
    private val getAuthenticatedUser: GetAuthenticatedUserUseCase?
) : ViewModel() {

    val layers: List<ThematicLayer> = listOf(
        ThematicLayer.TrafficColor0,
        ThematicLayer.TrafficColor15,
        ThematicLayer.TrafficColor30,
        ThematicLayer.TrafficColor45,
        ThematicLayer.TrafficColor60
    )

    private val _selectedLayer = MutableLiveData<ThematicLayer>(ThematicLayer.TrafficColor0)
    val selectedLayer: LiveData<ThematicLayer> = _selectedLayer

    private val _layerChangedAction = MutableLiveData<Event<ThematicLayer>>()
    val layerChangedAction: LiveData<Event<ThematicLayer>> = _layerChangedAction

    private val _navigateToSubscriptionsAllowed = MutableLiveData<Event<Boolean>>()
    val navigateToSubscriptionsAllowed: LiveData<Event<Boolean>> = _navigateToSubscriptionsAllowed

    /**
     * Choosing the layer already shown changes nothing.
     */
    fun selectLayer(layer: ThematicLayer) {
        if (_selectedLayer.value == layer) return
        _selectedLayer.value = layer
        _layerChangedAction.value = Event(layer)
    }

    fun onNavigateToSubscriptions() {
        viewModelScope.launch {
            val user = getAuthenticatedUser?.invoke()?.getOrNull()
            _navigateToSubscriptionsAllowed.value = Event(user != null)
        }
    }
}
