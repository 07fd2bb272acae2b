package com.`is`.android.views.schedules.base

/**
 * Any row of the schedules lists (lines, stops, localities, titles, loading and error rows).
 */
interface IScheduleAdapterItem
