/*
 * Carries the timetable screen's selection (line, stop, favourite type, directions, search mode)
 * across a Parcel. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel
 * reads them back in that same order. The nullable enum and the nullable list are each preceded by
 * an int flag, 1 when present and 0 when absent. CREATOR exposes the nested Creator in the form
 * the Android Parcelable machinery looks up.
 */
package com.`is`.android.views.schedules.journeytimetable

import android.os.Parcel
import android.os.Parcelable
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType

class JourneyTimetableTimesheetParams(
        val lineId: String? = null,
        val lineMode: String? = null,
        val destdisplay: String? = null,
        val stopareaid: String? = null,
        val stopPointSelectedName: String? = null,
        val directToStopAreaId: String? = null,
        val favoriteType: FavoriteType? = null,
        val stopPoint: StopPoint? = null,
        val scheduleDirectionList: List<ScheduleDirection>? = null,
        val currentScheduleDirection: ScheduleDirection? = null,
        val stopPointDirection: String? = null,
        val stopPointId: String? = null,
        val scheduleSearchMode: String? = null
) : Parcelable {
    /**
     * Nothing here writes file descriptors, so the content flags stay zero.
     */
    override fun describeContents() = 0
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) = with(parcel) {
        writeString(lineId)
        writeString(lineMode)
        writeString(destdisplay)
        writeString(stopareaid)
        writeString(stopPointSelectedName)
        writeString(directToStopAreaId)
        // The enum goes in as its name and is rebuilt with valueOf, so writer and reader must
        // agree on the FavoriteType constant names.
        if (favoriteType != null) {
            parcel.writeInt(1)
            parcel.writeString(favoriteType.name)
        } else {
            parcel.writeInt(0)
        }
        // writeParcelable encodes null by itself, so this field and currentScheduleDirection need
        // no presence flag.
        writeParcelable(stopPoint, flags)

        // Layout example: a two-element list writes 1, then 2, then two parcelables. A null list
        // writes only 0, and the reader then skips the size.
        if (scheduleDirectionList != null) {
            parcel.writeInt(1)
            with(parcel) {
                writeInt(scheduleDirectionList.size)
                scheduleDirectionList.forEach {
                    writeParcelable(it, flags)
                }
            }
        } else {
            parcel.writeInt(0)
        }

        writeParcelable(currentScheduleDirection, flags)
        writeString(stopPointDirection)
        writeString(stopPointId)
        writeString(scheduleSearchMode)
    }

    class Creator : Parcelable.Creator<JourneyTimetableTimesheetParams> {
        /**
         * Each read must match the write order in writeToParcel. A field added or moved on one
         * side only shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): JourneyTimetableTimesheetParams =
            JourneyTimetableTimesheetParams(
                    lineId = parcel.readString(),
                    lineMode = parcel.readString(),
                    destdisplay = parcel.readString(),
                    stopareaid = parcel.readString(),
                    stopPointSelectedName = parcel.readString(),
                    directToStopAreaId = parcel.readString(),
                    favoriteType = if (parcel.readInt() != 0) FavoriteType.valueOf(parcel.readString()) else null,
                    stopPoint = parcel.readParcelable(
                        JourneyTimetableTimesheetParams::class.java.classLoader
                    ),
                    scheduleDirectionList = if (parcel.readInt() != 0) parcel.readInt().let { size ->
                        mutableListOf<ScheduleDirection>().apply {
                            // Any element that reads back as null is dropped, so the restored list
                            // can be shorter than the size that was written.
                            repeat(size) {
                                parcel.readParcelable<ScheduleDirection>(
                                    JourneyTimetableTimesheetParams::class.java.classLoader
                                )?.let {
                                    add(it)
                                }
                            }
                        }
                    } else null,
                    currentScheduleDirection = parcel.readParcelable(
                        JourneyTimetableTimesheetParams::class.java.classLoader
                    ),
                    stopPointDirection = parcel.readString(),
                    stopPointId = parcel.readString(),
                    scheduleSearchMode = parcel.readString()
            )

        /**
         * Array factory required by Parcelable.Creator. Every slot starts null.
         */
        override fun newArray(size: Int): Array<JourneyTimetableTimesheetParams?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JourneyTimetableTimesheetParams> = Creator()
    }
}
