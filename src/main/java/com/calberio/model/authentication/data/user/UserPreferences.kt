/*
 * Holds a user's trip planner settings, attached to UserInfo as preferences.
 */
package com.calberio.model.authentication.data.user

import com.calberio.model.core.data.journey.TripPlanner

data class UserPreferences(val tripPlanner: TripPlanner)
