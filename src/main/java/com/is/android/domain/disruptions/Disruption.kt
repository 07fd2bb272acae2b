package com.`is`.android.domain.disruptions

import com.google.gson.annotations.SerializedName

/**
 * A network disruption as the server sends it. Dates are ISO 8601 strings; category and criticity
 * choose its icon and priority (see DisruptionExt).
 */
open class Disruption(
    @SerializedName("id") var id: String = "",
    @SerializedName("category") var category: String? = null,
    @SerializedName("criticity") var criticity: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("operatorId") var operatorid: String? = null,
    @SerializedName("issued") var issued: String? = null,
    @SerializedName("updateDate") var updateDate: String = "",
    @SerializedName("startValidity") var startValidity: String? = null,
    @SerializedName("url") var url: String? = null,
)
