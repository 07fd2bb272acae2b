/*
 * Wraps text as a literal CharSequence, a string resource id, or a plurals id with a quantity, and
 * resolves it to text against a Context. The constructors record the form through which of
 * stringStr, stringRes and value are set. getString and toString check stringStr first, then
 * whether value is null.
 */
package com.calberio.model.core.data.type

import android.content.Context
import android.widget.TextView
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

class StringResource {
    val stringStr: CharSequence?

    val stringRes: Int?
    val value: Int?
    var bufferType: TextView.BufferType = TextView.BufferType.NORMAL

    constructor(string: CharSequence, bufferType: TextView.BufferType = TextView.BufferType.NORMAL) {
        this.stringStr = string
        this.stringRes = null
        this.value = null
        // Only this constructor accepts a buffer type; every other one keeps NORMAL.
        this.bufferType = bufferType
    }

    constructor(string: String) {
        this.stringStr = string
        this.stringRes = null
        this.value = null
    }

    constructor(@StringRes stringRes: Int) {
        this.stringStr = null
        this.stringRes = stringRes
        this.value = null
    }

    constructor(@PluralsRes plural: Int, quantity: Int) {
        this.stringStr = null
        this.stringRes = plural
        // A non-null value is what marks stringRes as a plurals id rather than a plain string id.
        this.value = quantity

    }

    fun getString(context: Context) =
        stringStr ?: if (value == null) {
            context.getString(stringRes!!)
        } else {
            // The quantity is passed twice: once to select the plural form and once as the first
            // format argument.
            context.resources.getQuantityString(stringRes!!, value, value)
        }

    override fun toString(): String =
        stringStr?.toString() ?: if (value == null) {
            stringRes.toString()
        } else {
            "[$stringRes - $value]"
        }

    override fun equals(other: Any?): Boolean = if (other is StringResource) {
        stringStr == other.stringStr && stringRes == other.stringRes && value == other.value && bufferType == other.bufferType
    } else {
        false
    }

    override fun hashCode(): Int {
        // A null stringStr hashes to 0 through Kotlin's nullable hashCode extension, matching the
        // 0 used below for null ids.
        var result = stringStr.hashCode()
        result = 31 * result + (stringRes ?: 0)
        result = 31 * result + (value ?: 0)
        result = 31 * result + bufferType.hashCode()
        return result
    }

    companion object {
        fun quantity(
            @PluralsRes plural: Int,
            @StringRes ifZero: Int,
            quantity: Int,
        ): StringResource =
            if (quantity == 0) {
                StringResource(ifZero)
            } else {
                StringResource(plural, quantity)
            }
    }
}
