package com.`is`.android.favorites.repository.remote.api.request

/**
 * A favorite line as the favorites service takes it; data is the line itself.
 */
class FavoriteLineRequest<T> {
    var id: String? = null
    var order: Int = 0
    var data: T? = null
}
