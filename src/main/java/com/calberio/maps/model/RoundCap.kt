package com.calberio.maps.model

/**
 * A half circle centred on the end point, as wide as the line.
 */
class RoundCap : Cap()
