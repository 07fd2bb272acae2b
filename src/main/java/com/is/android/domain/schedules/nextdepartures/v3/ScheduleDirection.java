/*
 * A line direction passed between Android components as a Parcelable. The parcel constructor reads
 * fields in the order writeToParcel writes them: direction, display, a 0/1 flag, then the stop
 * point list only when the flag is 1. Getters turn a null display into an empty string and null
 * stop points into a new empty list, and equals and hashCode use that empty-string display.
 */
package com.is.android.domain.schedules.nextdepartures.v3;

import android.os.Parcel;
import android.os.Parcelable;

import com.is.android.domain.network.location.stop.StopPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A direction of a line ("OUTWARD" or "INWARD") with its display label and, when requested, the
 * stop points served in that direction. Two directions are equal when direction and display are.
 */
public class ScheduleDirection implements Parcelable {

    private String direction;
    private String display;
    private List<StopPoint> stopPoints;

    public ScheduleDirection() {
    }

    protected ScheduleDirection(Parcel in) {
        direction = in.readString();
        display = in.readString();
        // A flag of 0 leaves stopPoints null, so a direction written without stop points comes
        // back without them.
        if (in.readInt() != 0) {
            stopPoints = new ArrayList<>();
            // The StopPoint class loader lets readList rebuild the list's elements.
            in.readList(stopPoints, StopPoint.class.getClassLoader());
        }
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDisplay() {
        return display != null ? display : "";
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public List<StopPoint> getStopPoints() {
        // The empty list for null is new on each call and not stored, so adding to it does not
        // change the direction.
        return stopPoints != null ? stopPoints : new ArrayList<>();
    }

    public void setStopPoints(List<StopPoint> stopPoints) {
        this.stopPoints = stopPoints;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScheduleDirection)) return false;
        ScheduleDirection that = (ScheduleDirection) o;
        // Stop points take no part in equality; because getDisplay maps null to "", (OUTWARD,
        // null) equals (OUTWARD, "").
        return (direction != null ? direction.equals(that.direction) : that.direction == null)
                && getDisplay().equals(that.getDisplay());
    }

    @Override
    public int hashCode() {
        int result = direction != null ? direction.hashCode() : 0;
        // Uses getDisplay like equals, so two equal directions always hash alike.
        return 31 * result + getDisplay().hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(direction);
        // The raw display is written, so a null display stays null after the round trip.
        dest.writeString(display);
        dest.writeInt(stopPoints != null ? 1 : 0);
        if (stopPoints != null) {
            dest.writeList(stopPoints);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScheduleDirection> CREATOR = new Creator<ScheduleDirection>() {
        @Override
        public ScheduleDirection createFromParcel(Parcel in) {
            return new ScheduleDirection(in);
        }

        @Override
        public ScheduleDirection[] newArray(int size) {
            return new ScheduleDirection[size];
        }
    };
}
