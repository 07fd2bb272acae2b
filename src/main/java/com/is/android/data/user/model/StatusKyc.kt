/*
 * Gives the profile model's StatusKyc type a name in this package.
 */
package com.`is`.android.data.user.model

typealias StatusKyc = com.calberio.model.authentication.data.profile.StatusKyc
