/*
 * Header item holding a title resource id, matched against other items only when they are also a
 * NetworkMapsHeader with that same id.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem

data class NetworkMapsHeader(
    override val titleRes: Int
) : HomeItem(), HomeItem.Header {
    /**
     * Declared in the body rather than the constructor, so the data-class equality used below
     * ignores it and never makes two headers differ.
     */
    override var hasImageDecoration: Boolean = false
    override fun hasTheSameContentAs(newItem: HomeItem): Boolean {
        return newItem is NetworkMapsHeader && newItem == this
    }

    override fun isTheSameAs(newItem: HomeItem): Boolean {
        return newItem is NetworkMapsHeader && newItem.titleRes == this.titleRes
    }

}
