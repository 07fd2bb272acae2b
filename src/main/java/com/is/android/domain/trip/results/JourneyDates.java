package com.is.android.domain.trip.results;

import com.is.android.tools.date.DateTools;

import java.util.Date;

/**
 * Reads the journey dates: the ISO 8601 value when there is one, else the legacy
 * "yyyy-MM-dd HH:mm:ss" one (which may itself be ISO 8601).
 */
final class JourneyDates {

    static final String LEGACY_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private JourneyDates() {
    }

    static Date parse(String iso8601, String legacy) {
        Date date = DateTools.parseISO8601Date(iso8601);
        if (date == null) date = DateTools.parseISO8601Date(legacy);
        if (date == null) date = DateTools.getDate(legacy, LEGACY_PATTERN);
        return date;
    }
}
