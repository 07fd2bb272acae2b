package com.`is`.android.views.schedules.base

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.toOption

/**
 * Row of a schedules list chosen by its type (10 title, 12 loading, 13 error, 14 search, 15 empty
 * search); title and error resources are optional.
 */
open class ScheduleAdapterItem(
    open val type: Int,
    @StringRes titleRes: Int? = null,
    @DrawableRes errorImageRes: Int? = null,
    @StringRes errorTextRes: Int? = null
) : IScheduleAdapterItem {
    val titleRes: Option<Int> = titleRes.toOption()
    val errorImageRes: Option<Int> = errorImageRes.toOption()
    val errorTextRes: Option<Int> = errorTextRes.toOption()

    override fun equals(other: Any?): Boolean =
        other is ScheduleAdapterItem && other.javaClass == javaClass && other.type == type &&
                other.titleRes == titleRes && other.errorImageRes == errorImageRes && other.errorTextRes == errorTextRes

    override fun hashCode(): Int = ((type * 31 + titleRes.hashCode()) * 31 + errorImageRes.hashCode()) * 31 + errorTextRes.hashCode()
}

/**
 * Runs some with the held value, if any.
 */
fun <T : Any> Option<T>.either(some: (T) -> Unit) = either(some, {})

/**
 * Runs some with the held value, or none when there is none.
 */
fun <T : Any> Option<T>.either(some: (T) -> Unit, none: () -> Unit) {
    when (this) {
        is Option.Some -> some(data)
        Option.None -> none()
    }
}
