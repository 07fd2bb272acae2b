package com.`is`.android.domain.qrcode

import android.net.Uri
import com.calberio.log.Timber
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper

/**
 * Acts on a scanned stop QR code by opening the next departures of its stop area.
 */
class QRCodeManager(private val activity: MainCalbeRio) {

    /**
     * The code holds the stop area id, either alone or in a link: as its "stopAreaId" (or "id")
     * query parameter, or else as its last path segment. A code without an id is ignored.
     */
    fun getQRCodeAction(barCode: String?) {
        val stopAreaId = barCode?.trim()?.let { stopAreaIdFrom(it) }
        if (stopAreaId.isNullOrEmpty()) {
            Timber.w("QR code without stop area: $barCode")
            return
        }
        NextDeparturesNavigationHelper.launchFragment(activity, stopAreaId = stopAreaId, fromQrCode = true)
    }

    private fun stopAreaIdFrom(code: String): String? {
        if (!code.contains("://")) return code
        val uri = Uri.parse(code)
        return uri.getQueryParameter("stopAreaId")
            ?: uri.getQueryParameter("id")
            ?: uri.lastPathSegment
    }
}
