/*
 * Gson model of the menu payload: primary and secondary item lists, both empty when absent, each
 * item holding an optional id, web URL and app URL.
 */
package com.`is`.android.views.menu.data.model

import com.google.gson.annotations.SerializedName

internal data class MenuItemsResponse(
    @SerializedName("primary_items") val primaryItems: List<ItemResponse> = emptyList(),
    @SerializedName("secondary_items") val secondaryItems: List<ItemResponse> = emptyList()
) {
    data class ItemResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("web_url") val webUrlRes: String? = null,
        @SerializedName("app_url") val appUrlRes: String? = null
    )
}
