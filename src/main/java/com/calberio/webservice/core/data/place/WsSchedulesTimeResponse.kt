/*
 * Converts a schedule time returned by the web service into the model's StopPointTimeSchedule.
 * Every response field is nullable, so a missing JSON key leaves null instead of failing during
 * deserialization. toModel then decides which fields are required by using !!, and it parses three
 * date strings with a new SimpleDateFormat on each call. A missing required field throws
 * NullPointerException. A realTime outside the RealTimeStatus range throws
 * ArrayIndexOutOfBoundsException, and a date that does not fit its pattern throws ParseException.
 */
package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName
import com.calberio.model.core.data.place.RealTimeStatus
import com.calberio.model.core.data.place.StopPointTimeSchedule
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class WsSchedulesTimeResponse(

    @SerializedName("businessDate") val businessDate: String? = null,
    @SerializedName("vehicleJourneyId") val vehicleJourneyId: String? = null,
    @SerializedName("vehicleJourneyName") val vehicleJourneyName: String? = null,
    @SerializedName("destinationId") val destinationId: String? = null,
    @SerializedName("destinationDisplay") val destinationDisplay: String? = null,
    @SerializedName("stopAreaId") val stopAreaId: String? = null,
    @SerializedName("stopPointId") val stopPointId: String? = null,
    @SerializedName("stopPointName") val stopPointName: String? = null,
    @SerializedName("stopPointLat") val stopPointLat: Double? = null,
    @SerializedName("stopPointlon") val stopPointlon: Double? = null,
    @SerializedName("departureDateTime") val departureDateTime: String? = null,
    @SerializedName("departureWait") val departureWait: Long? = null,
    @SerializedName("precision") val precision: Int? = null,
    @SerializedName("boarding") val boarding: String? = null,
    @SerializedName("alighting") val alighting: String? = null,
    @SerializedName("realTime") val realTime: Int? = null,
    @SerializedName("maj") val maj: String? = null,
    @SerializedName("majIso8601") val majIso8601: String? = null,
    @SerializedName("departureDet") val departureDet: String? = null,
    @SerializedName("info") val info: String? = null
)

/**
 * Used only for businessDate, which has no time part, so the parsed Date is midnight in the
 * device's default time zone.
 */
private const val BUSINESS_DATE_PATTERN = "yyyy-MM-dd"
/**
 * Shared by departureDateTime and majIso8601. Z expects a numeric offset such as +0100 after the
 * seconds, and that offset fixes the instant regardless of the device zone.
 */
private const val SCHEDULE_DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"

// A fresh formatter per call, since SimpleDateFormat is not thread safe
private fun String.toScheduleDate(pattern: String): Date =
    SimpleDateFormat(pattern, Locale.getDefault()).parse(this)!!

/**
 * Throws when a required field is missing or a date does not parse; callers log and skip that
 * time. sens, when given, becomes the direction. realTime is the position of the status in
 * RealTimeStatus (0 = REALTIME, 1 = THEORETIC, ...), and boarding and alighting are "true" or
 * "false".
 */
fun WsSchedulesTimeResponse.toModel(sens: String? = null): StopPointTimeSchedule = StopPointTimeSchedule(
    businessDate = businessDate!!.toScheduleDate(BUSINESS_DATE_PATTERN),
    vehicleJourneyId = vehicleJourneyId,
    vehicleJourneyName = vehicleJourneyName,
    destinationId = destinationId!!,
    destinationDisplay = destinationDisplay!!,
    direction = sens,
    stopAreaId = stopAreaId,
    stopPointId = stopPointId,
    stopPointName = stopPointName,
    stopPointLat = stopPointLat,
    stopPointlon = stopPointlon,
    departureDateTime = departureDateTime!!.toScheduleDate(SCHEDULE_DATE_TIME_PATTERN),
    departureWait = departureWait!!,
    precision = precision!!,
    boarding = boarding.equals("true", ignoreCase = true),
    alighting = alighting.equals("true", ignoreCase = true),
    realTime = RealTimeStatus.values()[realTime!!],
    maj = maj,
    majIso8601 = majIso8601!!.toScheduleDate(SCHEDULE_DATE_TIME_PATTERN),
    departureDet = departureDet,
    info = info
)
