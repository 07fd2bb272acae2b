/*
 * Sealed set of row kinds for the road alerts subscription list: Location wraps one subscribed
 * alert, and the other three are stateless placeholder rows.
 */
package com.calberio.feature.transport.roadalerts.adapter

import com.calberio.model.core.data.roadalerts.TrafficInfoSubscription

sealed class SubscriptionItem {
    object Empty : SubscriptionItem()
    object Error : SubscriptionItem()
    object NotLogged : SubscriptionItem()
    data class Location(val value: TrafficInfoSubscription.Alert) : SubscriptionItem()
}
