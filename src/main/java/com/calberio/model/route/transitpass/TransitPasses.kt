/*
 * Pairs two optional pass trees, publicTransit and msp; either may be null.
 */
package com.calberio.model.route.transitpass

data class TransitPasses(val publicTransit : TransitPassSet?,
    val msp: TransitPassSet?
)
