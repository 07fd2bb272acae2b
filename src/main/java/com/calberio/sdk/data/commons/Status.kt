/*
 * The three states a Resource can report: success, error or loading.
 */
package com.calberio.sdk.data.commons

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
