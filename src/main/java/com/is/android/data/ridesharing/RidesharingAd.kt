package com.`is`.android.data.ridesharing

/**
 * A ride-sharing ad is the MaaS model's.
 */
typealias RidesharingAd = com.calberio.model.maas.data.RidesharingAd
