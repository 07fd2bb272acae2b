/*
 * Removes a saved journey from the favourite store by its id, then asks the view model to reload
 * the saved road map journeys.
 */
package com.calberio.homearoundme.ui.home

import androidx.lifecycle.viewModelScope
import com.`is`.android.domain.favorites.journey.datasource.LegacyFavoriteJourneyManager
import com.`is`.android.views.home.bottomsheet.adapter.Journey
import kotlinx.coroutines.launch

internal class JourneyMenuRemoveLambda(
    private val fragment: HomeBottomSheetFragment,
    private val modelView: Journey
) : Function0<Unit> {
    override fun invoke() {
        LegacyFavoriteJourneyManager.getInstance().remove(modelView.id)
        // Reload the saved journeys once the removed one is gone
        fragment.viewModel.viewModelScope.launch {
            // Runs in viewModelScope, so the reload is cancelled if the view model is cleared
            // before it finishes.
            fragment.viewModel.getSavedRoadMapJourneys()
        }
    }
}
