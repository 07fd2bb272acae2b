/*
 * Gson model of the bottom-menu JSON, with a list under "items" whose entries each hold an
 * optional id, web_url and app_url.
 */
package com.`is`.android.views.bottommenu.data.model

import com.google.gson.annotations.SerializedName

data class BottomMenuItemsResponse(
    @SerializedName("items") val items: List<ItemResponse> = emptyList()
) {
    data class ItemResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("web_url") val webUrlRes: String? = null,
        @SerializedName("app_url") val appUrlRes: String? = null
    )
}
