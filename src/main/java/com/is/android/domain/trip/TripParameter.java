/*
 * Holds the inputs of one trip search as mutable fields with getters and setters, and is
 * Serializable so it can be passed as a whole. The avoided lines and stops are kept in lists that
 * start null. The first addEvictedLine or addEvictedPoint call creates its list, and both methods
 * skip an item whose id is already listed. Nothing here checks fields against each other, so a
 * departure time and an arrival time can both be set.
 */
package com.is.android.domain.trip;

import com.calberio.model.core.data.transport.Modes;
import com.is.android.domain.network.location.line.Line;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.poi.POI;
import com.is.android.domain.trip.tripparameteroption.TripParameterOptionAccessibilityDisplay;
import com.is.android.domain.trip.tripparameteroption.TripParameterOptionBikeSpeed;
import com.is.android.domain.trip.tripparameteroption.TripParameterOptionWalkSpeed;
import com.is.android.domain.trip.tripparameteroption.TripParameterOptionWheelchairBoarding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * What a trip search asks for: its ends (and a via), a departure or an arrival time, the modes,
 * the user's options, and the lines and stops to avoid. A new trip parameter has the options of
 * the journey settings.
 */
public class TripParameter implements Serializable {

    /**
     * Defaults to TRIP, and no other field here changes with it.
     */
    public enum TripType {
        /**
         * A trip planned by the user.
         */
        TRIP,
        /**
         * A trip to go now to a place reached from elsewhere in the app (a departure, an ad).
         */
        GONOW
    }

    private POI from;
    private POI to;
    private POI via;
    private Date departureTime;
    private Date arrivalTime;
    /**
     * Starts empty, not null, so a new parameter can be read without a null check, though setModes
     * may still put null here.
     */
    private List<Modes> modes = new ArrayList<>();
    private TripType type = TripType.TRIP;
    private String criteria;
    private boolean avoidTolls;
    /**
     * The four option objects are built with each new instance, so their getters return non-null
     * until a setter passes null.
     */
    private TripParameterOptionAccessibilityDisplay optionAccessibilityDisplay = new TripParameterOptionAccessibilityDisplay();
    private TripParameterOptionWheelchairBoarding optionWheelchairBoarding = new TripParameterOptionWheelchairBoarding();
    private TripParameterOptionBikeSpeed optionBikeSpeed = new TripParameterOptionBikeSpeed();
    private TripParameterOptionWalkSpeed optionWalkSpeed = new TripParameterOptionWalkSpeed();
    /**
     * Stays null until a line is added or a list is set, so getEvictLines can return null.
     */
    private List<Line> evictLines;
    private List<Stop> evictPoints;

    /**
     * Adds a line the search must avoid; a line already avoided is not added twice.
     */
    public void addEvictedLine(Line line) {
        // The list is created on the first add.
        if (evictLines == null) evictLines = new ArrayList<>();
        for (Line evicted : evictLines) {
            // Matching is by id only: two lines with equal non-null ids count as one, but null ids
            // never match, so a line with a null id is added on every call.
            if (evicted.getId() != null && evicted.getId().equals(line.getId())) return;
        }
        // Appended at the end, so the list keeps the order of the calls.
        evictLines.add(line);
    }

    /**
     * Adds a stop the search must avoid; a stop already avoided is not added twice.
     */
    public void addEvictedPoint(Stop stop) {
        if (evictPoints == null) evictPoints = new ArrayList<>();
        for (Stop evicted : evictPoints) {
            // Same rule as for lines: an equal non-null id means the stop is already avoided.
            if (evicted.getId() != null && evicted.getId().equals(stop.getId())) return;
        }
        evictPoints.add(stop);
    }

    public POI getFrom() {
        return from;
    }

    public void setFrom(POI from) {
        this.from = from;
    }

    public POI getTo() {
        return to;
    }

    public void setTo(POI to) {
        this.to = to;
    }

    public POI getVia() {
        return via;
    }

    public void setVia(POI via) {
        this.via = via;
    }

    public Date getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(Date departureTime) {
        this.departureTime = departureTime;
    }

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Date arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public List<Modes> getModes() {
        return modes;
    }

    public void setModes(List<Modes> modes) {
        this.modes = modes;
    }

    public TripType getType() {
        return type;
    }

    public void setType(TripType type) {
        this.type = type;
    }

    public String getCriteria() {
        return criteria;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public boolean isAvoidTolls() {
        return avoidTolls;
    }

    public void setAvoidTolls(boolean avoidTolls) {
        this.avoidTolls = avoidTolls;
    }

    public TripParameterOptionAccessibilityDisplay getOptionAccessibilityDisplay() {
        return optionAccessibilityDisplay;
    }

    public void setOptionAccessibilityDisplay(TripParameterOptionAccessibilityDisplay optionAccessibilityDisplay) {
        this.optionAccessibilityDisplay = optionAccessibilityDisplay;
    }

    public TripParameterOptionWheelchairBoarding getOptionWheelchairBoarding() {
        return optionWheelchairBoarding;
    }

    public void setOptionWheelchairBoarding(TripParameterOptionWheelchairBoarding optionWheelchairBoarding) {
        this.optionWheelchairBoarding = optionWheelchairBoarding;
    }

    public TripParameterOptionBikeSpeed getOptionBikeSpeed() {
        return optionBikeSpeed;
    }

    public void setOptionBikeSpeed(TripParameterOptionBikeSpeed optionBikeSpeed) {
        this.optionBikeSpeed = optionBikeSpeed;
    }

    public TripParameterOptionWalkSpeed getOptionWalkSpeed() {
        return optionWalkSpeed;
    }

    public void setOptionWalkSpeed(TripParameterOptionWalkSpeed optionWalkSpeed) {
        this.optionWalkSpeed = optionWalkSpeed;
    }

    public List<Line> getEvictLines() {
        return evictLines;
    }

    /**
     * The given list object itself is kept, so later addEvictedLine calls append to it, and
     * passing null makes the next add start a new list.
     */
    public void setEvictLines(List<Line> evictLines) {
        this.evictLines = evictLines;
    }

    public List<Stop> getEvictPoints() {
        return evictPoints;
    }

    /**
     * As with setEvictLines, later addEvictedPoint calls append to the list passed here.
     */
    public void setEvictPoints(List<Stop> evictPoints) {
        this.evictPoints = evictPoints;
    }
}
