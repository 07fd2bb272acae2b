/*
 * Action to scan a QR code, optionally for a given transport mode.
 */
package com.calberio.core.feature.rocket

class ScanQrCode(
    val transportMode: TransportMode?,
    override val tag: String?
) : RocketHubItem.Action()
