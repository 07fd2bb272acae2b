package com.calberio.maps.model

/**
 * The shape drawn at the start or end of a polyline.
 */
abstract class Cap
