/*
 * Maps the elevator state names the server sends to a display string and a drawable. Any other
 * name, null included, maps to the unknown text and picto.
 */
package com.`is`.android.views.elevator.old.model

import androidx.annotation.DrawableRes
import com.`is`.android.ISApp
import com.`is`.android.R

/**
 * Text and picto of an elevator state as the server names it.
 */
object ElevatorState {
    const val AVAILABLE = "AVAILABLE"
    const val PERTURBATION = "PERTURBATION"
    const val NOT_AVAILABLE = "NOT_AVAILABLE"
    const val CONSTRUCTION = "CONSTRUCTION"

    fun getElevatorStateStringToDisplay(state: String?): String = ISApp.appContext.getString(
        when (state) {
            AVAILABLE -> R.string.elevator_state_available
            PERTURBATION -> R.string.elevator_state_perturbation
            NOT_AVAILABLE -> R.string.elevator_state_not_available
            CONSTRUCTION -> R.string.elevator_state_construction
            else -> R.string.elevator_state_unknown
        }
    )

    @DrawableRes
    fun getElevatorStateImageToDisplay(state: String?): Int = when (state) {
        AVAILABLE -> R.drawable.ic_elevator_available
        // CONSTRUCTION has a text of its own but shares the perturbation picto.
        PERTURBATION, CONSTRUCTION -> R.drawable.ic_elevator_perturbation
        NOT_AVAILABLE -> R.drawable.ic_elevator_not_available
        else -> R.drawable.ic_elevator_unknown
    }
}
