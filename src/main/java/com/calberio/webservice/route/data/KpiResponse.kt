/*
 * One KPI parsed from JSON by SerializedName keys; any field whose key is missing stays null.
 */
package com.calberio.webservice.route.data

import com.google.gson.annotations.SerializedName

data class KpiResponse(

		@field:SerializedName("title") val title: String? = null,
		@field:SerializedName("type") val type: String? = null,
		@field:SerializedName("value") val value: Double? = null,
		@field:SerializedName("unit") val unit: String? = null
)
