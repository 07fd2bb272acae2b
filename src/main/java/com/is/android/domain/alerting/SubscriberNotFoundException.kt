package com.`is`.android.domain.alerting

/**
 * The server no longer knows the stored alerting subscriber. The stored id has been dropped, so
 * trying again creates a new subscriber.
 */
class SubscriberNotFoundException(subscriberId: String) :
    Exception("Alerting subscriber $subscriberId not found")
