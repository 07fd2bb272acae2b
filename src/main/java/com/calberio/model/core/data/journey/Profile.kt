package com.calberio.model.core.data.journey

/** Walking or cycling pace of the user. */
enum class Profile {
    SLOW,
    NORMAL,
    FAST,
}
