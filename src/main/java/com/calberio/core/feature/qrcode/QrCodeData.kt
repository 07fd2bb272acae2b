/*
 * Either default QR data with an optional fragment, or a valid ticket with titles.
 */
package com.calberio.core.feature.qrcode

sealed class QrCodeData {
    data class Default(val informationFragment: String? = null): QrCodeData()
    data class ValidTicket(val title: String, val subTitle: String): QrCodeData()
}
