/*
 * Gives names to numeric status codes: 401 and 403 are standard HTTP codes, while 470 to 474 are
 * not.
 */
package com.calberio.sdk.result

object ErrorCodes{
    const val USER_NOT_AUTHORIZED = 403
    const val USER_NOT_LOGGED = 401
    const val USER_LOCATION_INVALID = 472
    const val USER_NOT_LINKED_TO_SERVICE = 470
    const val USER_PHONE_NOT_SET = 471
    const val TECHNICAL_ACCOUNT_NOT_LINKED = 473
    const val CREDIT_CARD_REQUIRED = 474
}
