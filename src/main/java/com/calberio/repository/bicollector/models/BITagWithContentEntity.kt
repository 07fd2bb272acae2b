/*
 * A tag row paired with every bi_content row sharing its biTagId, gathered by Room's @Relation.
 */
package com.calberio.repository.bicollector.models

import androidx.room.Embedded
import androidx.room.Relation

data class BITagWithContentEntity(
    @Embedded
    val biTag: BITagEntity,

    @Relation(
        parentColumn = "biTagId",
        entityColumn = "biTagId"
    )
    val biContents: List<BIContentEntity>,
)
