// Stand-in for me.piruin:geok (not served here): a position read from GeoJSON
// coordinates, which are written [longitude, latitude].
package me.piruin.geok

data class LatLng(val latitude: Double, val longitude: Double)
