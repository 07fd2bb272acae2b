/*
 * Wraps any input in a success Resource, and the cast to O is unchecked under erasure.
 */
package com.`is`.android.favorites.repository

import androidx.arch.core.util.Function
import com.calberio.sdk.data.commons.Resource

class ResourceSuccessMapper1<I, O> : Function<I, Resource<O>> {
    override fun apply(input: I): Resource<O> {
        return Resource.success(input as O)
    }
}
