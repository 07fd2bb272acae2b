/*
 * Starts a QR code scan for unlocking when the context has the QrCode feature, and otherwise shows
 * a short toast saying why it can't.
 */
package com.`is`.android.data.action

import android.widget.Toast
import com.calberio.core.feature.qrcode.QrCode
import com.calberio.core.feature.qrcode.QrCodeData
import com.calberio.core.util.hasFeature
import com.ncapdevi.fragnav.NavigationFragment

internal class OpenQrCodeToUnlockLaunch(
    private val fragment: NavigationFragment,
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        // The scan starts only if the fragment is a RegisterMaasQrCodeScan with a non-null
        // launcher, otherwise the elvis branch shows a toast. With no context, the check fails,
        // the else branch runs, and its toast is skipped, so nothing happens.
        if (fragment.context?.hasFeature(QrCode) == true) {
            ((fragment as? RegisterMaasQrCodeScan)?.maasScanResultLauncher?.launch(QrCodeData.Default("com.calberio.maas.ui.qrcode.QrCodeOperatorsFragment")) ?: fragment.context?.let { Toast.makeText(it, "View cannot start QR Code scan.", Toast.LENGTH_SHORT).show() })
        } else {
            fragment.context?.let { Toast.makeText(it, "QrCode feature does not exist.", Toast.LENGTH_SHORT).show() }
        }
    }
}
