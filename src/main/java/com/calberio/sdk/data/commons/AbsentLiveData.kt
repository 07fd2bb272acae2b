/*
 * Posts null as its value when it is built, so observers receive null once the post reaches the
 * main thread.
 */
package com.calberio.sdk.data.commons

import androidx.lifecycle.LiveData

/**
 * A LiveData that holds null.
 */
class AbsentLiveData<T> private constructor() : LiveData<T>() {

    init {
        postValue(null)
    }

    companion object {
        @JvmStatic
        fun <T> create(): LiveData<T> = AbsentLiveData()
    }
}
