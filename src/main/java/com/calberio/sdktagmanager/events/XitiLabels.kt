package com.calberio.sdktagmanager.events

/**
 * Keys of the Xiti labels added with TrackBuilder.putString.
 */
enum class XitiLabels(val value: String) {
    LABEL_APP_NAME("app_name"),
    LABEL_CHAPTER_1("chapter_1"),
    LABEL_CHAPTER_2("chapter_2"),
    LABEL_CONTENT_PATH("content_path"),
    LABEL_LEVEL_3("level_3"),
    LABEL_PRODUCT("product"),
    LABEL_VAR_INCLUDE("var_include");

    /**
     * The key itself, so a label can be written into a template such as "{app_name}".
     */
    override fun toString(): String = value
}
