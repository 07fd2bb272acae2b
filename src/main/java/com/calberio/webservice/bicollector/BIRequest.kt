package com.calberio.webservice.bicollector

import com.google.gson.annotations.SerializedName
import com.calberio.model.bicollector.data.BIContent

/**
 * BI collector request, grouping events under a tag
 */
data class BIRequest(
        @SerializedName("tag")
        val tag: String,
        @SerializedName("events")
        val events: List<BIContent>
)
