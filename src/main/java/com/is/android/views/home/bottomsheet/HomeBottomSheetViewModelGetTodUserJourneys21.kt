/*
 * Suspending wrapper that returns the UserJourneyTod list from invoking the model's
 * todUserJourneys, with no processing of its own.
 */
package com.`is`.android.views.home.bottomsheet

import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyTod

/**
 * Récupère les Trajets ToD de l'utilisateur.
 */

internal class HomeBottomSheetViewModelGetTodUserJourneys21(private val model: HomeBottomSheetViewModel) {
    suspend operator fun invoke(): List<UserJourneyTod> {
        return model.todUserJourneys.invoke()
    }
}
