/*
 * Defines the contexts an item-detail view can be opened with, as a sealed set of seven variants
 * that can each be written to and restored from an Android Parcel. Each variant writes its fields
 * as strings in a fixed order in writeToParcel, and its Creator reads them back in that same order
 * to rebuild an equal instance. Enum fields travel as their constant name and come back through
 * valueOf. No variant writes a type marker, so restoring depends on using the CREATOR of the class
 * that was written.
 */
package com.calberio.model.core.data.serveractionsviews

import android.os.Parcel
import android.os.Parcelable

/**
 * The sealed base holds no fields, so each variant supplies the whole Parcelable contract itself
 * and stays independent of the others.
 */
sealed class ItemDetailContext: Parcelable {
    data class Place(
        val placeItemId: String,
        val id: String,
        val vehicle: Vehicle
    ) : ItemDetailContext() {
        /**
         * Stored in the parcel by name, e.g. BIKE is written as "BIKE" and read back with
         * valueOf("BIKE"). Renaming a constant makes older parcels fail with
         * IllegalArgumentException.
         */
        enum class Vehicle {
            CAR, BIKE, KICK_SCOOTER
        }

        /**
         * Returning 0 says the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order placeItemId, id, vehicle must match the read order in createFromParcel.
         * The first two are both strings, so swapping them would not fail but would silently
         * exchange the values.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(placeItemId)
            parcel.writeString(id)
            parcel.writeString(vehicle.name)
        }

        class Creator : Parcelable.Creator<Place> {
            /**
             * Each !! throws NullPointerException if a null string is read, so every field must
             * have been written non-null.
             */
            override fun createFromParcel(parcel: Parcel): Place =
                Place(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    Vehicle.valueOf(parcel.readString()!!)
                )

            override fun newArray(size: Int): Array<Place?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Place> = Creator()
        }
    }


    data class Form(
        val id: String,
        val vehicle: Vehicle
    ) : ItemDetailContext() {
        /**
         * A separate enum from Place.Vehicle, so a name is only valid for its own type. For
         * example, Place.Vehicle.valueOf("TAXI") would throw.
         */
        enum class Vehicle {
            CAR, TAXI
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes two strings, id first and then vehicle name, which createFromParcel reads back in
         * that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(vehicle.name)
        }

        class Creator : Parcelable.Creator<Form> {
            override fun createFromParcel(parcel: Parcel): Form =
                Form(
                    parcel.readString()!!,
                    Vehicle.valueOf(parcel.readString()!!)
                )

            override fun newArray(size: Int): Array<Form?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Form> = Creator()
        }
    }

    /**
     * UnlockCode, LockCode, ReturnCode and AuthCode write the same single-string layout. Reading
     * one with another's Creator succeeds and yields the wrong type with the same brandId.
     */
    data class UnlockCode(
        val brandId: String
    ) : ItemDetailContext() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(brandId)
        }

        class Creator: Parcelable.Creator<UnlockCode> {
            override fun createFromParcel(parcel: Parcel): UnlockCode =
                UnlockCode(parcel.readString()!!)

            override fun newArray(size: Int): Array<UnlockCode?> = arrayOfNulls(size)

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UnlockCode> = Creator()
        }
    }

    data class LockCode(
        val brandId: String
    ): ItemDetailContext() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(brandId)
        }

        class Creator: Parcelable.Creator<LockCode> {
            override fun createFromParcel(parcel: Parcel): LockCode =
                LockCode(parcel.readString()!!)

            override fun newArray(size: Int): Array<LockCode?> = arrayOfNulls(size)

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LockCode> = Creator()
        }
    }

    data class ReturnCode(
        val brandId: String
    ) : ItemDetailContext() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(brandId)
        }

        class Creator : Parcelable.Creator<ReturnCode> {
            override fun createFromParcel(parcel: Parcel): ReturnCode =
                ReturnCode(parcel.readString()!!)

            override fun newArray(size: Int): Array<ReturnCode?> = arrayOfNulls(size)

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ReturnCode> = Creator()
        }
    }

    data class AuthCode(
        val brandId: String
    ) : ItemDetailContext() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(brandId)
        }

        class Creator : Parcelable.Creator<AuthCode> {
            override fun createFromParcel(parcel: Parcel): AuthCode =
                AuthCode(parcel.readString()!!)

            override fun newArray(size: Int): Array<AuthCode?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AuthCode> = Creator()
        }
    }

    data class Booking(
        val bookingId: String,
        val brandId: String,
    ): ItemDetailContext() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * bookingId must precede brandId here and in createFromParcel. Both are strings, so a
         * mismatch swaps the two values without any error.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(bookingId)
            parcel.writeString(brandId)
        }

        class Creator: Parcelable.Creator<Booking> {
            override fun createFromParcel(parcel: Parcel): Booking =
                Booking(
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<Booking?> = arrayOfNulls(size)

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Booking> = Creator()
        }
    }
}
