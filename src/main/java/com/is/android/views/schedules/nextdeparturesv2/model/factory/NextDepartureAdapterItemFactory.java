/*
 * Turns the next-departure data of a SchedulesStopArea into one flat list of adapter items.
 * getAdapterItems first checks the stop area's type: direct entries, per-line data, or timeboard
 * departures. The per-line path then checks each line's own kind. Directions give a section item
 * followed by one time item per departure, displays go through buildNextDeparture, and plain times
 * give time items with no direction. Several steps change the input objects in place: they tag
 * departures with a type string, rewrite departure timestamps, and register lines in the shared
 * line manager of Contents.
 */
package com.is.android.views.schedules.nextdeparturesv2.model.factory;

import android.text.TextUtils;

import com.calberio.log.Timber;
import com.is.android.Contents;
import com.is.android.domain.network.location.line.Line;
import com.is.android.domain.schedules.nextdepartures.NextDeparture;
import com.is.android.domain.schedules.nextdepartures.NextDepartures;
import com.is.android.domain.schedules.nextdepartures.v3.SchedulesDirect;
import com.is.android.domain.schedules.nextdepartures.v3.SchedulesDirections;
import com.is.android.domain.schedules.nextdepartures.v3.SchedulesDisplays;
import com.is.android.domain.schedules.nextdepartures.v3.SchedulesLinesDirections;
import com.is.android.domain.schedules.nextdepartures.v3.SchedulesStopArea;
import com.is.android.tools.date.DateTools;
import com.is.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectAdapterItem;
import com.is.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectionSectionAdapterItem;
import com.is.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectionTimeAdapterItem;
import com.is.android.views.schedules.nextdeparturesv2.model.NextDepartureDisplayTimeAdapterItem;
import com.is.android.views.schedules.nextdeparturesv2.model.NextDepartureTimeboardsAdapterItem;
import com.is.android.views.schedules.nextdeparturesv2.model.base.NextDepartureAdapterInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NextDepartureAdapterItemFactory {
    /**
     * Items of a {@link SchedulesStopArea}, built according to its type.
     */
    public List<NextDepartureAdapterInterface> getAdapterItems(SchedulesStopArea nextDeparturesStopArea, boolean isDetailed) {
        // Passes null for the line id and the direction, so no line or direction is filtered out.
        return getAdapterItems(nextDeparturesStopArea, null, isDetailed, null);
    }

    /**
     * Line items of a {@link SchedulesStopArea}, whatever its type.
     */
    public List<NextDepartureAdapterInterface> getAdapterLineItems(SchedulesStopArea nextDeparturesStopArea, boolean isDetailed) {
        // Skips the stop-area type check, so line items are built whatever the type; when getLines
        // is null or empty the result is an empty list.
        return getSchedulesFromLine(nextDeparturesStopArea, null, isDetailed, null);
    }

    /**
     * Timeboard items built from the departures of a {@link SchedulesStopArea}.
     */
    public List<NextDepartureAdapterInterface> getAdapterDepartureItems(SchedulesStopArea nextDeparturesStopArea, boolean isDetailed) {
        // Unlike the timeboard branch of getAdapterItems, this makes no type check and no null
        // check on the departures before building the items.
        return getNextDeparturesTimeboardItem(nextDeparturesStopArea.getDepartures());
    }

    /**
     * The type checks run in the order direct, line, timeboard. A stop area matching none of them
     * gives an empty list. A null currentLineId keeps every line, and a null or empty
     * lineDirection keeps every direction.
     */
    public List<NextDepartureAdapterInterface> getAdapterItems(SchedulesStopArea nextDeparturesStopArea, String currentLineId, boolean isDetailed, String lineDirection) {


        List<NextDepartureAdapterInterface> nextDepartureAdapterInterfaces = new ArrayList<>();

        if (nextDeparturesStopArea.isTypeDirect()) {
            Timber.i("NextDepartureAdapterItemFactory #Directs");

            // getSchedulesDirect itself returns an empty list for null or empty directs.
            nextDepartureAdapterInterfaces.addAll(getSchedulesDirect(nextDeparturesStopArea.getDirects(), isDetailed));
        } else if (nextDeparturesStopArea.isTypeLine()) {
            nextDepartureAdapterInterfaces.addAll(getSchedulesFromLine(nextDeparturesStopArea, currentLineId, isDetailed, lineDirection));
        } else if (nextDeparturesStopArea.isTypeTimesBoard()) {
            if (nextDeparturesStopArea.getDepartures() != null)
                nextDepartureAdapterInterfaces.addAll(getNextDeparturesTimeboardItem(nextDeparturesStopArea.getDepartures()));
        }

        return nextDepartureAdapterInterfaces;
    }

    /**
     * Builds one timeboard item per departure, in the list's order. The caller must pass a
     * non-null list, because it is iterated directly.
     */
    private List<NextDepartureAdapterInterface> getNextDeparturesTimeboardItem(List<SchedulesDirect> schedulesDirectList) {
        Timber.i("NextDepartureAdapterItemFactory #TimesBoard");
        List<NextDepartureAdapterInterface> nextDepartureAdapterInterfaces = new ArrayList<>();
        for (SchedulesDirect schedulesDirect : schedulesDirectList) {
            nextDepartureAdapterInterfaces.add(new NextDepartureTimeboardsAdapterItem(schedulesDirect));
        }
        return nextDepartureAdapterInterfaces;
    }

    private List<NextDepartureAdapterInterface> getSchedulesDirect(List<SchedulesDirect> directs, boolean isDetailed) {
        List<NextDepartureAdapterInterface> nextDepartureAdapterInterfaces = new ArrayList<>();
        // Returns early on null or empty input, so callers always get a non-null list.
        if (directs == null || directs.isEmpty()) return nextDepartureAdapterInterfaces;
        for (SchedulesDirect schedulesDirect : directs) {
            nextDepartureAdapterInterfaces.add(new NextDepartureDirectAdapterItem(schedulesDirect, isDetailed));
        }
        return nextDepartureAdapterInterfaces;
    }

    /**
     * Handles each line by its own kind (direction, display or times); a line of none of these
     * kinds adds nothing.
     */
    private List<NextDepartureAdapterInterface> getSchedulesFromLine(SchedulesStopArea nextDeparturesStopArea, String currentLineId, boolean isDetailed, String lineDirection) {
        List<NextDepartureAdapterInterface> nextDepartureAdapterInterfaces = new ArrayList<>();
        List<SchedulesLinesDirections> schedulesLinesDirections = nextDeparturesStopArea.getLines();
        if (schedulesLinesDirections == null || schedulesLinesDirections.isEmpty()) return nextDepartureAdapterInterfaces;

        for (SchedulesLinesDirections lineDirections : schedulesLinesDirections) {

            //only keep the requested line, if any
            if (currentLineId != null && (lineDirections.getLine() == null || !lineDirections.getLine().getId().equals(currentLineId)))
                continue;

            // Each kept direction adds a section item and then its time items. For example, two
            // directions with 3 and 2 times give 7 items in this order: section, 3 times, section,
            // 2 times.
            if (lineDirections.isTypeDirection()) {
                Timber.i("NextDepartureAdapterItemFactory #Directions");
                if (lineDirections.getDirections() == null || lineDirections.getDirections().isEmpty())
                    continue;//go to next lineDirection
                for (SchedulesDirections directions : lineDirections.getDirections()) {

                    // The direction filter ignores case, and a null or empty lineDirection
                    // disables it.
                    if (!TextUtils.isEmpty(lineDirection) && !lineDirection.equalsIgnoreCase(directions.getDirection().getDirection()))
                        continue;//go to next direction


                    // A direction with no times adds nothing at all, not even its section item,
                    // because the section item needs a first time.
                    if (directions.getTimes() == null || directions.getTimes().isEmpty())
                        continue;
                    // The first departure feeds the section item; the same departure is listed
                    // again as a time item below.
                    NextDeparture nextDeparturesInfo = directions.getTimes().get(0);

                    nextDepartureAdapterInterfaces.add(new NextDepartureDirectionSectionAdapterItem(directions.getDirection(), lineDirections.getLine(), nextDeparturesInfo));

                    for (NextDeparture nextDeparturesInfo1 : directions.getTimes()) {
                        // Tags the departure object in place, so the input data carries this type
                        // from now on.
                        nextDeparturesInfo1.setNextDepartureType("LINEDIRECTION");
                        nextDepartureAdapterInterfaces.add(new NextDepartureDirectionTimeAdapterItem(nextDeparturesInfo1, directions.getDirection(), lineDirections.getLine(), isDetailed));
                    }
                }
            } else if (lineDirections.isTypeDisplay()) {
                Timber.i("NextDepartureAdapterItemFactory #Displays");

                Line line = lineDirections.getLine();


                // The line is registered in the line manager before the displays are checked, so
                // it is recorded even when it has no displays.
                if (line != null) createUnknownLine(lineDirections);

                // Lines without a Line object are skipped, because buildNextDeparture reads its
                // id, names and mode.
                if (line == null || lineDirections.getDisplays() == null || lineDirections.getDisplays().isEmpty())
                    continue;

                for (SchedulesDisplays schedulesDisplay : lineDirections.getDisplays()) {

                    // Produces one display item per display entry of the line.
                    NextDepartures nextDepartures = buildNextDeparture(nextDeparturesStopArea, line, schedulesDisplay);

                    nextDepartureAdapterInterfaces.add(new NextDepartureDisplayTimeAdapterItem(nextDepartures, isDetailed));
                }
            } else if (lineDirections.isTypeTimes()) {
                Timber.i("NextDepartureAdapterItemFactory #Times");
                // The times kind adds no section item, and each time item gets a null direction.
                List<NextDeparture> times = lineDirections.getTimes();
                Line line = lineDirections.getLine();
                if (times != null)
                    for (NextDeparture nextDeparturesInfo: times)
                        nextDepartureAdapterInterfaces.add(new NextDepartureDirectionTimeAdapterItem(nextDeparturesInfo, null, line, isDetailed));
            }
        }

        return nextDepartureAdapterInterfaces;
    }

    /**
     * Builds a NextDepartures from one display entry. It changes the display's departures in
     * place: it rewrites their timestamps and stamps the line's id, mode, short name and TTS name
     * onto each of them. The line and the stop area's StopArea must be non-null.
     */
    public static NextDepartures buildNextDeparture(SchedulesStopArea nextDeparturesStopArea, Line line, SchedulesDisplays schedulesDisplay) {
        //departure date times are rewritten to the "yyyy-MM-dd'T'HH:mm:ssZ" format first
        transformNextDepartureForRetroCompatFormat(schedulesDisplay);


        NextDepartures nextDepartures = new NextDepartures(null);//params are filled below
        nextDepartures.setLineid(line.getId());
        nextDepartures.setLineTtsName(line.getTtsName());
        nextDepartures.setStopareaid(nextDeparturesStopArea.getStopArea().getId());
        nextDepartures.setSubnetworkname(line.getSubnetworkname());
        nextDepartures.setDestdisplay(schedulesDisplay.getDisplay());
        nextDepartures.setNextdepartures(schedulesDisplay.getTimes());

        // When the display has no times, the result carries no departures and only the line, stop
        // area and display fields are set.
        if (nextDepartures.getNextdepartures() != null) {
            for (NextDeparture nextDeparturesInfo : nextDepartures.getNextdepartures()) {
                nextDeparturesInfo.setNextDepartureType("LINEDISPLAY");
                nextDeparturesInfo.setLineid(line.getId());
                nextDeparturesInfo.setLinemode(line.getMode());
                nextDeparturesInfo.setLinesname(line.getSname());
                nextDeparturesInfo.setLinettsname(line.getTtsName());

            }
        }

        // The wheelchair flag is copied from the display entry, not from the line.
        nextDepartures.setWheelchairBoarding(schedulesDisplay.getWheelchairboarding());
        return nextDepartures;
    }

    /**
     * Returns early when there is no line or the line has no id. A known line that is not flagged
     * unknown, or an unknown line without missing info, is left as it is.
     */
    public static void createUnknownLine(SchedulesLinesDirections linesDirections){
        //registers the line in the line manager as unknown when missing, or replaces an unknown one with missing info
        String possibleLineId = null;

        if(linesDirections.getLine() != null) possibleLineId = linesDirections.getLine().getId();

        if(possibleLineId == null) return;

        Line known = Contents.get().getLineManager().getLineById(possibleLineId);

        // A line id absent from the manager is added to the manager's list with its unknownLine
        // flag set first.
        if(known == null){
            Line unknown = linesDirections.getLine();
            unknown.unknownLine = true;
            Contents.get().getLineManager().getLines().add(linesDirections.getLine());
        }else if(known.unknownLine && known.hasMissingInfo()){

            // A stale unknown entry that still lacks info is passed to removeUnknownLine before
            // the incoming line, also flagged unknown, is added in its place.
            Contents.get().getLineManager().removeUnknownLine(known);
            Line unknown = linesDirections.getLine();
            unknown.unknownLine = true;
            Contents.get().getLineManager().getLines().add(linesDirections.getLine());
        }
    }

    /**
     * Returns true when every departure either already matches the pattern or was converted, and
     * also when there are no times. It returns false if any departure could not be parsed; that
     * departure keeps its original string and the loop goes on with the next one.
     */
    public static boolean transformNextDepartureForRetroCompatFormat(SchedulesDisplays schedulesDisplay) {
        boolean allTransformed = true;
        if (schedulesDisplay.getTimes() != null) {
            for (NextDeparture schedulesTimes : schedulesDisplay.getTimes()) {
                if (DateTools.isValidDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", schedulesTimes.getDeparturedatetime()))
                    continue;

                try {
                    // A null parse result is turned into an IllegalStateException, so it takes the
                    // same log-and-continue path as the catch below.
                    Date nextDepartureDate = DateTools.parseISO8601Date(schedulesTimes.getDeparturedatetime());
                    if (nextDepartureDate == null)
                        throw new IllegalStateException("parse date " + schedulesTimes.getDeparturedatetime() + " to iso8601");

                    // In SimpleDateFormat the Z letter prints a numeric offset such as +0200,
                    // computed in the formatter's default time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    schedulesTimes.setDeparturedatetime(format.format(nextDepartureDate));
                } catch (IllegalStateException e) {
                    Timber.w(e);
                    allTransformed = false;
                }
            }
        }
        return allTransformed;
    }
}
