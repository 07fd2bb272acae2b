/*
 * Keeps the ToD journeys worth showing, then either hands them to the model and asks for live data
 * on each, or, when none remain, updates the home list through
 * HomeBottomSheetViewModelGetTodUserJourneys222.
 */
package com.`is`.android.views.home.bottomsheet

import com.`is`.android.sharedextensions.isToday
import com.`is`.android.sharedextensions.isTomorrow
import com.`is`.android.tools.date.DateTools
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyTod

internal class HomeBottomSheetViewModelGetTodUserJourneys22(private val model: HomeBottomSheetViewModel) {

    suspend operator fun invoke(journeys: List<UserJourneyTod>) {
        // Garde les trajets ToD non annulés du jour ou du lendemain
        val tods = journeys.filter { tod ->
            (DateTools.getDate(
                tod.date, "yyyy-MM-dd'T'HH:mm:ssZ"
            )?.isToday == true || (DateTools.getDate(
                tod.date, "yyyy-MM-dd'T'HH:mm:ssZ"
            )?.isTomorrow == true)) && tod.isNotCancelled
        }

        // A date that getDate cannot parse gives null, which compares unequal to true, so that
        // journey is dropped.
        if (tods.isNotEmpty()) {
            model.setTodUserJourneyItems(tods)
            for (tod in tods) {
                // Called once per kept journey, in list order, after the items are set.
                model.getLiveUserJourney(model.applicationContext, tod)
            }
        } else {
            model.updateHomeItemList(HomeBottomSheetViewModelGetTodUserJourneys222)
        }
    }
}
