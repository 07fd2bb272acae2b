package com.calberio.sdktagmanager.events

/**
 * Keys of the Xiti parameters added with TrackBuilder.addExtraParam.
 */
enum class XitiKeys(val value: String) {
    CHAPITRE1("chapitre1"),
    CHAPITRE2("chapitre2"),
    CHAPITRE3("chapitre3"),
    CHAPITRE4("chapitre4"),
    LEVEL2("level2"),
    PAGE_NAME("page_name"),
}
