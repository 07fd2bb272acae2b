/*
 * Holds one feature's notification settings as a list of named types that can each be switched on
 * or off, and passes it between Android components through a Parcel. The outer writer puts the
 * feature name, then the type count, then each type's fields. The outer reader consumes them in
 * the same order and hands each type to the nested creator.
 */
package com.`is`.android.data.notification.parameter.model

import android.os.Parcel
import android.os.Parcelable

data class NotificationParameterItem(
    val feature: String,
    val notificationTypes: List<NotificationParameterTypes>
) : Parcelable {

    data class NotificationParameterTypes(
        val name: String,
        var enabled: Boolean
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<NotificationParameterTypes> {
            override fun createFromParcel(parcel: Parcel): NotificationParameterTypes {
                return NotificationParameterTypes(
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NotificationParameterTypes?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeInt(if (enabled) 1 else 0)
        }
    }

    /**
     * Names of the enabled types joined with the default comma-space separator; for example push
     * on, email off, sms on gives "push, sms".
     */
    val values: String
        get() = notificationTypes.filter { it.enabled }.joinToString { it.name }

    val showedValues: Int
        get() = notificationTypes.filter { it.enabled }.size

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(feature)
        // The nested types are written without a count of their own, so the reader depends on this
        // int to know how many follow.
        parcel.writeInt(notificationTypes.size)
        notificationTypes.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationParameterItem> {
        override fun createFromParcel(parcel: Parcel): NotificationParameterItem {
            val feature = parcel.readString()!!
            val notificationTypesLength = parcel.readInt()
            val notificationTypes = ArrayList<NotificationParameterTypes>(notificationTypesLength)
            repeat(notificationTypesLength) {
                notificationTypes.add(NotificationParameterTypes.createFromParcel(parcel))
            }
            return NotificationParameterItem(feature, notificationTypes)
        }

        override fun newArray(size: Int): Array<NotificationParameterItem?> {
            return arrayOfNulls(size)
        }
    }
}
