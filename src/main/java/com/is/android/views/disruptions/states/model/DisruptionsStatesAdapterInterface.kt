package com.`is`.android.views.disruptions.states.model

/**
 * Any row of a disruption board.
 */
interface DisruptionsStatesAdapterInterface
