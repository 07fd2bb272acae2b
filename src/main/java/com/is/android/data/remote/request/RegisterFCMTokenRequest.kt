package com.`is`.android.data.remote.request

/**
 * The push token of this device and the Firebase sender it belongs to.
 */
class RegisterFCMTokenRequest {
    var token: String? = null
    var senderId: String? = null
}
