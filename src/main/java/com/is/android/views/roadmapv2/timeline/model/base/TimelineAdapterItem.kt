package com.`is`.android.views.roadmapv2.timeline.model.base

/**
 * Anything shown as a row of the road map timeline: journey steps, headers and footers.
 */
interface TimelineAdapterItem
