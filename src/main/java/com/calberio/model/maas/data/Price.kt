/*
 * Represents a price as either free or a textual amount.
 */
package com.calberio.model.maas.data

sealed class Price {
    data class Amount(val value: String) : Price()
    object Free: Price()
}
