/*
 * Holds only a string id; equality compares that id.
 */
package com.calberio.model.authentication.data.user

data class TransitPassesItinerary(
              val id: String)
