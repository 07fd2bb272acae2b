/*
 * The content of a favorite schedule as a plain mutable bean: a line, three stop areas, a stop
 * point, a direction and a destination name, each of which may be null. ISScheduleTypeConverter
 * serializes it with a default Gson, which takes JSON keys from the field names here and in the
 * nested types. Renaming a field therefore leaves values already stored under the old key unread.
 */
package com.is.android.favorites.domain.schedule;

import com.is.android.favorites.domain.ISDestination;
import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.domain.ISStopArea;
import com.is.android.favorites.domain.ISStopPoint;

/**
 * Data of a favorite schedule, stored as JSON in the favorites database.
 */
public class ISSchedule {

    private ISLine line;
    /**
     * Three separate stop area references; nothing here keeps them consistent with each other or
     * with the stop point's own area.
     */
    private ISStopArea stopArea;
    private ISStopArea fromStopArea;
    private ISStopArea toStopArea;
    private ISStopPoint stopPoint;
    /**
     * direction is a full ISDestination while destinationName is free text; both are kept, and
     * neither is derived from the other.
     */
    private ISDestination direction;
    private String destinationName;

    public ISLine getLine() {
        return line;
    }

    public void setLine(ISLine line) {
        this.line = line;
    }

    public ISStopArea getStopArea() {
        return stopArea;
    }

    public void setStopArea(ISStopArea stopArea) {
        this.stopArea = stopArea;
    }

    public ISStopArea getFromStopArea() {
        return fromStopArea;
    }

    public void setFromStopArea(ISStopArea fromStopArea) {
        this.fromStopArea = fromStopArea;
    }

    public ISStopArea getToStopArea() {
        return toStopArea;
    }

    public void setToStopArea(ISStopArea toStopArea) {
        this.toStopArea = toStopArea;
    }

    public ISStopPoint getStopPoint() {
        return stopPoint;
    }

    public void setStopPoint(ISStopPoint stopPoint) {
        this.stopPoint = stopPoint;
    }

    public ISDestination getDirection() {
        return direction;
    }

    public void setDirection(ISDestination direction) {
        this.direction = direction;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }
}
