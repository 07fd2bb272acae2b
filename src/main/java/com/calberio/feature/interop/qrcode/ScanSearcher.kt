/*
 * Suspending contract that turns scanned QR text plus Parcelable parameters into a Parcelable
 * result or a failure.
 */
package com.calberio.feature.interop.qrcode

import android.os.Parcelable
import com.calberio.sdk.result.Result

interface ScanSearcher {
    suspend fun processResult(qrCodeResult: String, parameters: Parcelable): Result<Parcelable>
}
