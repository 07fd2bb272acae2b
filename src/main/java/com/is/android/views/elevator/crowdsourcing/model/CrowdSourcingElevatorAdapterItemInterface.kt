package com.`is`.android.views.elevator.crowdsourcing.model

/**
 * Any row of the crowdsourced elevators list: a stop area header, an elevator or the footer.
 */
interface CrowdSourcingElevatorAdapterItemInterface
