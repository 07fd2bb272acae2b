package com.`is`.android.views.user.profile

/**
 * The profile fields a network shows or lets the user edit, named in its parameters.
 */
enum class UserFields {
    NAME,
    PHONE,
    BIRTHDAY,
    EMAIL,
    ADDRESS,
    TRANSIT
}
