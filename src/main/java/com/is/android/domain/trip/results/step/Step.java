package com.is.android.domain.trip.results.step;

import com.calberio.model.core.data.transport.Modes;
import com.calberio.model.core.data.transport.Poi;
import com.calberio.model.core.data.transport.Transport;
import com.calberio.webservice.core.data.ActionResponse;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.network.location.stop.StopArea;
import com.is.android.domain.network.location.stop.StopPoint;
import com.is.android.domain.trip.results.Indication;
import com.is.android.domain.trip.results.Notes;
import com.is.android.domain.trip.results.Path;
import com.is.android.tools.date.DateTools;
import com.is.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem;
import com.is.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One step of a journey's road map, built from one leg (path) of the journey. from and to are the
 * ends of the leg; fromStop and toStop are the same ends when they are stop points or stop areas,
 * null otherwise. previousMode and nextMode are the modes of the neighbouring steps. A step is
 * one row of the road map timeline.
 */
public class Step implements TimelineAdapterItem {

    protected final Path path;
    private final Transport transport;
    private final Modes mode;
    private Modes previousMode;
    private Modes nextMode;
    private boolean firstStep;
    private boolean lastStep;
    private boolean editable;
    private String timelineIntermediateStepsLabel;

    public Step(Path path) {
        this.path = path;
        transport = path.getMode() != null ? Transport.Companion.from(path.getMode()) : null;
        if (transport instanceof Transport.Poi && ((Transport.Poi) transport).getPoi() == Poi.KICKSCOOTERSTATION) {
            mode = Modes.KICKSCOOTER;
        } else {
            mode = Modes.Companion.fromEnumNullable(path.getMode());
        }
    }

    public Path getPath() {
        return path;
    }

    /**
     * What the step uses: a mode, a point of interest or a plain step; null for a value the app
     * does not know.
     */
    public Transport getTransport() {
        return transport;
    }

    /**
     * The mode of the step; a kick scooter station counts as KICKSCOOTER.
     */
    public Modes getMode() {
        return mode;
    }

    public Modes getPreviousMode() {
        return previousMode;
    }

    void setPreviousMode(Modes previousMode) {
        this.previousMode = previousMode;
    }

    public Modes getNextMode() {
        return nextMode;
    }

    void setNextMode(Modes nextMode) {
        this.nextMode = nextMode;
    }

    public boolean isFirstStep() {
        return firstStep;
    }

    void setFirstStep(boolean firstStep) {
        this.firstStep = firstStep;
    }

    public boolean isLastStep() {
        return lastStep;
    }

    void setLastStep(boolean lastStep) {
        this.lastStep = lastStep;
    }

    /**
     * True when the journey can be searched again without this step's line or stops.
     */
    public boolean isEditable() {
        return editable;
    }

    void setEditable(boolean editable) {
        this.editable = editable;
    }

    public Stop getFrom() {
        return path.getStart();
    }

    public Stop getTo() {
        return path.getEnd();
    }

    public Stop getFromStop() {
        return asStop(getFrom());
    }

    public Stop getToStop() {
        return asStop(getTo());
    }

    private static Stop asStop(Stop stop) {
        return stop instanceof StopPoint || stop instanceof StopArea ? stop : null;
    }

    /**
     * The encoded polylines of the step, null when the server sent none.
     */
    public String[] getRouteProjection() {
        List<String> shapes = path.getShapes();
        return shapes != null ? shapes.toArray(new String[0]) : null;
    }

    public Date getDeparture() {
        return path.getStartDate();
    }

    public Date getArrival() {
        return path.getArrivalDate();
    }

    /**
     * Departure time as "HH:mm", null when unknown.
     */
    public String getDepartureHour() {
        Date departure = getDeparture();
        return departure != null ? DateTools.getHours(departure) : null;
    }

    /**
     * Arrival time as "HH:mm", null when unknown.
     */
    public String getArrivalHour() {
        Date arrival = getArrival();
        return arrival != null ? DateTools.getHours(arrival) : null;
    }

    /**
     * Duration in seconds.
     */
    public int getDuration() {
        return path.getDuration();
    }

    public long getTimelineDurationInSec() {
        return path.getDuration();
    }

    /**
     * Distance in metres.
     */
    public double getDistance() {
        return path.getDistance();
    }

    /**
     * Cost in cents, null when unknown.
     */
    public Integer getCost() {
        return path.getCost();
    }

    public List<ActionResponse> getActions() {
        return path.getActions() != null ? path.getActions() : Collections.emptyList();
    }

    public List<Notes> getNotes() {
        return path.getNotes() != null ? path.getNotes() : Collections.emptyList();
    }

    public List<Indication> getIndications() {
        return path.getIndications() != null ? path.getIndications() : Collections.emptyList();
    }

    /**
     * The label of the step's intermediate part in the timeline (its stops or its distance), null
     * when there is none.
     */
    public String getTimelineIntermediateStepsLabel() {
        return timelineIntermediateStepsLabel;
    }

    void setTimelineIntermediateStepsLabel(String timelineIntermediateStepsLabel) {
        this.timelineIntermediateStepsLabel = timelineIntermediateStepsLabel;
    }

    public boolean hasTimelineIntermediateSteps() {
        return !getIndications().isEmpty();
    }

    /**
     * The title of the step in the timeline: where it starts.
     */
    public CharSequence getTimelineTitle() {
        return getFrom() != null ? getFrom().getName() : null;
    }

    /**
     * The stand (station, park) the step stops at, when others can be picked instead.
     */
    public TimelineStandInterface getStand() {
        return null;
    }
}
