/*
 * Builds the scanner intent by looking up the scanner activity's class by name. It then adds
 * extras chosen by the kind of QrCodeData: an information fragment for Default, or a title and
 * subtitle for ValidTicket. When the scanner returns, parseResult reads the scanned text stored
 * under EXTRA_RESULT.
 */
package com.calberio.core.feature.qrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.calberio.core.util.getActivityWithName

/**
 * Opens the QR code scanner of the QR code feature and gives back the scanned text, or null when
 * the user leaves without scanning.
 */
class ScanQrCodeContract : ActivityResultContract<QrCodeData, String?>() {

    override fun createIntent(context: Context, input: QrCodeData): Intent {
        val intent = Intent(context, getActivityWithName(SCAN_ACTIVITY))
        when (input) {
            is QrCodeData.Default -> intent.putExtra(EXTRA_INFORMATION_FRAGMENT, input.informationFragment)
            is QrCodeData.ValidTicket -> intent.putExtra(EXTRA_TITLE, input.title).putExtra(EXTRA_SUBTITLE, input.subTitle)
        }
        return intent
    }

    /**
     * Any result code other than RESULT_OK, or a missing intent, gives null, even when the intent
     * carries a result.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        intent?.takeIf { resultCode == Activity.RESULT_OK }?.getStringExtra(EXTRA_RESULT)

    companion object {
        // These names and keys have to match the ones the scanner activity uses to read its input
        // and write its result.
        const val SCAN_ACTIVITY = "com.calberio.qrcode.ui.ScanQrCodeActivity"
        const val EXTRA_INFORMATION_FRAGMENT = "intent-information-fragment"
        const val EXTRA_TITLE = "intent-title"
        const val EXTRA_SUBTITLE = "intent-subtitle"
        const val EXTRA_RESULT = "intent-qrcode-result"
    }
}
