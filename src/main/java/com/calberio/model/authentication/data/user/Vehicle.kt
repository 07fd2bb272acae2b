/*
 * Holds a vehicle's numeric id, optional image URL, brand, make and color, and its seat count.
 */
package com.calberio.model.authentication.data.user

data class Vehicle(
    val id: Long,
    val imageUrl: String?,
    val brand: String?,
    val make: String?,
    val color: String?,
    val nbSeats: Int
)
