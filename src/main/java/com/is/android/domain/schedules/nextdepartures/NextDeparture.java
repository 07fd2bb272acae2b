package com.is.android.domain.schedules.nextdepartures;

import com.is.android.tools.date.DateTools;

import java.io.Serializable;
import java.util.Date;

/**
 * One upcoming departure at a stop point. Dates are strings as the server sends them ("yyyy-MM-dd
 * HH:mm:ss" or ISO 8601), departurewait is the wait in minutes and departureDelay the delay in
 * milliseconds.
 */
public class NextDeparture implements Serializable {

    private String vehiclejourneyname;
    private String destinationdisplay;
    private String stoppointid;
    private String stoppointname;
    private Double stoppointlat;
    private Double stoppointlon;
    private String departuredatetime;
    private String theoriticaldeparturedatetime;
    private Long departurewait;
    private Long departureDelay;
    private String realtime;
    private String info;
    private String boardingPoint;
    private String lineid;
    private String linemode;
    private String linesname;
    private String linettsname;
    private String nextDepartureType;

    public String getVehiclejourneyname() {
        return vehiclejourneyname;
    }

    public String getDestinationdisplay() {
        return destinationdisplay;
    }

    public String getStoppointid() {
        return stoppointid;
    }

    public String getStoppointname() {
        return stoppointname;
    }

    public Double getStoppointlat() {
        return stoppointlat;
    }

    public Double getStoppointlon() {
        return stoppointlon;
    }

    public String getDeparturedatetime() {
        return departuredatetime;
    }

    public void setDeparturedatetime(String departuredatetime) {
        this.departuredatetime = departuredatetime;
    }

    /**
     * The departure as displayed, "HH:mm": the (real time when known) departure.
     */
    public String getDepartureHour() {
        return hours(departuredatetime);
    }

    /**
     * The timetable departure, "HH:mm", before any delay; falls back to the departure when the
     * server sends no theoretical time.
     */
    public String getTheoriticalDepartureHour() {
        return hours(theoriticaldeparturedatetime != null ? theoriticaldeparturedatetime : departuredatetime);
    }

    /**
     * The hour of a date time; as given when it cannot be read.
     */
    private static String hours(String dateTime) {
        Date date = DateTools.parseISO8601Date(dateTime);
        if (date == null) date = DateTools.getDate(dateTime, "yyyy-MM-dd HH:mm:ss");
        return date != null ? DateTools.getHours(date) : dateTime;
    }

    public Long getDeparturewait() {
        return departurewait;
    }

    public Long getDepartureDelay() {
        return departureDelay;
    }

    public String getRealtime() {
        return realtime;
    }

    public String getInfo() {
        return info;
    }

    public String getBoardingPoint() {
        return boardingPoint;
    }

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getLinemode() {
        return linemode;
    }

    public void setLinemode(String linemode) {
        this.linemode = linemode;
    }

    public String getLinesname() {
        return linesname;
    }

    public void setLinesname(String linesname) {
        this.linesname = linesname;
    }

    public String getLinettsname() {
        return linettsname;
    }

    public void setLinettsname(String linettsname) {
        this.linettsname = linettsname;
    }

    public String getNextDepartureType() {
        return nextDepartureType;
    }

    public void setNextDepartureType(String nextDepartureType) {
        this.nextDepartureType = nextDepartureType;
    }
}
