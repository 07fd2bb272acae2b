/*
 * Sealed base for key/value tracking tags, printed as key:value and compared only by key and
 * value, so tags of different subclasses can be equal.
 */
package com.calberio.sdktagmanager.tags

public sealed class ISTag<T>(public val key: String, public val value: T) {
    override fun toString(): String {
        return "$key:$value"
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ISTag<*>) return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // A null value hashes as 0 through Kotlin's nullable hashCode extension.
        result = 31 * result + value.hashCode()
        return result
    }


}
