package com.`is`.android.views.schedules.nextdeparturesv2.model

import com.`is`.android.domain.schedules.nextdepartures.v3.SchedulesDirect
import com.`is`.android.views.schedules.nextdeparturesv2.model.base.NextDepartureAdapterInterface

/**
 * One departure of a times board (train station board).
 */
class NextDepartureTimeboardsAdapterItem(val schedulesDirect: SchedulesDirect) : NextDepartureAdapterInterface
