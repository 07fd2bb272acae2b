package com.calberio.maps.model

/**
 * The line ends exactly at its end point.
 */
class ButtCap : Cap()
