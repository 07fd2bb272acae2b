package com.calberio.model.core.data.action

/** An action that is tracked when used. */
interface WithTaggingInfo {
    val taggingInfo: TaggingInfo?
}
