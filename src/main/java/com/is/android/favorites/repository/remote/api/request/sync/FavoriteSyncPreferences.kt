/*
 * Journey planner preferences as a sync answer returns them.
 */
package com.`is`.android.favorites.repository.remote.api.request.sync

import com.calberio.model.core.data.journey.TripPlanner

data class FavoriteSyncPreferences(val tripPlanner: TripPlanner)
