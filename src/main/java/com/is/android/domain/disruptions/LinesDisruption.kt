package com.`is`.android.domain.disruptions

import com.google.gson.annotations.SerializedName
import com.`is`.android.domain.network.location.line.Line

/**
 * A disruption with the lines it affects.
 */
class LinesDisruption(
    id: String = "",
    category: String? = null,
    criticity: String? = null,
    title: String? = null,
    message: String? = null,
    operatorid: String? = null,
    issued: String? = null,
    updateDate: String = "",
    startValidity: String? = null,
    url: String? = null,
    @SerializedName("lines") var lines: List<Line> = emptyList(),
) : Disruption(id, category, criticity, title, message, operatorid, issued, updateDate, startValidity, url) {

    /**
     * Copies a disruption; the lines are kept when it already is a LinesDisruption.
     */
    constructor(disruption: Disruption) : this(
        disruption.id,
        disruption.category,
        disruption.criticity,
        disruption.title,
        disruption.message,
        disruption.operatorid,
        disruption.issued,
        disruption.updateDate,
        disruption.startValidity,
        disruption.url,
        (disruption as? LinesDisruption)?.lines ?: emptyList()
    )
}
