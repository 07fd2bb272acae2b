/*
 * Transport kinds, written to a parcel by constant name and read back with valueOf.
 */
package com.calberio.core.feature.rocket

import android.os.Parcel
import android.os.Parcelable

enum class TransportMode : Parcelable {
    UNKNOWN,
    CARSHARING,
    BIKESHARING,
    RIDESHARING,
    PRIVATETAXI,
    KICKSCOOTER;

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<TransportMode> {
        override fun createFromParcel(input: Parcel): TransportMode {
            // The read is asserted non-null; a name that matches no constant makes valueOf throw
            // IllegalArgumentException.
            return valueOf(input.readString()!!)
        }

        override fun newArray(size: Int): Array<TransportMode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Parcelable lookup expects to
         * find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TransportMode> = Creator()
    }
}
