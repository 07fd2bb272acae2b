package com.calberio.sdk.data.commons

/**
 * The base URL of each back-end service, one type per service so Koin tells them apart.
 */
sealed class BaseUrlString(val url: String) {
    class V1(url: String) : BaseUrlString(url)
    class V2(url: String) : BaseUrlString(url)
    class V3(url: String) : BaseUrlString(url)
    class User(url: String) : BaseUrlString(url)
    class MTicket(url: String) : BaseUrlString(url)
    class StoreV1(url: String) : BaseUrlString(url)
    class Kas(url: String) : BaseUrlString(url)
    class Oauth(url: String) : BaseUrlString(url)
}
