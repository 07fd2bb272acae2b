/*
 * Wraps cancelling one booking, identified by its booking and brand ids, as a suspend call.
 */
package com.`is`.android.data.action

internal class CancelBookingRequest(
    private val repository: MaasActionRepository,
    private val bookingId: String,
    private val brandId: String
) {
    suspend operator fun invoke() =
        repository.maasRepository.cancelBooking(bookingId, brandId)
}
