/*
 * Holds an accessory's id and name, two mutable counts (the passenger count is an ObservableInt
 * for data binding), and optional maximums.
 */
package com.`is`.android.domain.trip

import androidx.databinding.ObservableInt

data class TodAccessory(
    val id: String,
    val name: String,
    var nbForCustomer: Int = 0,
    var nbForPassengers: ObservableInt = ObservableInt(0),
    val maxNumberForCustomer: Int? = 0,
    val maxNumberForPassenger: Int? = 0
)
