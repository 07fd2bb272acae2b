/*
 * Registers a QR code scanner on a navigation fragment and passes each scanned code to a vehicle
 * web-service action run against that fragment. Implementers store the returned launcher in
 * maasScanResultLauncher, and the optional loader and successBlock are handed straight through to
 * that action.
 */
package com.`is`.android.data.action

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import com.calberio.core.feature.qrcode.QrCodeData
import com.calberio.core.feature.qrcode.ScanQrCodeContract
import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.ncapdevi.fragnav.NavigationFragment

interface RegisterMaasQrCodeScan {

    var maasScanResultLauncher: ActivityResultLauncher<QrCodeData>

    fun registerMaasQrCodeScan(
        fragment: NavigationFragment,
        loader: MutableLiveData<Boolean>? = null,
        successBlock: (suspend () -> Unit)? = null
    ): ActivityResultLauncher<QrCodeData> {
        // The Activity Result API requires this registration before the fragment is started, so it
        // belongs in fragment setup, not in a click handler.
        return fragment.registerForActivityResult(ScanQrCodeContract(), ActivityResultCallback { result ->
            Timber.d("Scanned QrCode result is : $result")
            // A null scan result starts no request.
            if (result != null)
                Action.Maas.QrCodeVehiclesWebService(
                    Action.Type.PRIMARY,
                    true,
                    0,
                    result
                ).onClickEventFromType(
                    fragment,
                    null,
                    loader = loader,
                    successBlock = successBlock
                )
        })
    }
}
