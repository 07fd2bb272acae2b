package com.calberio.core.feature.qrcode

import com.calberio.core.util.Feature

/**
 * The QR code scanner feature, used to unlock vehicles and validate tickets.
 */
object QrCode : Feature.FeatureInfo {
    override val name = "qrcode"
    override val preferenceName = "pref_feature_qrcode"
    override val koinModule: String? = null
}
