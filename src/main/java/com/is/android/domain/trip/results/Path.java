/*
 * Maps one leg of a server journey through Gson, field by field by the names in @SerializedName,
 * with nested classes for the mode-specific blocks. Getters hand back what was parsed. The
 * exceptions are getCost, which turns negative costs into null, and getStartDate and
 * getArrivalDate, which parse the date strings through JourneyDates. Lists and blocks the JSON
 * leaves out stay null. Journey reads these legs to find its ends, its modes and its ride sharing
 * ads.
 */
package com.is.android.domain.trip.results;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.calberio.webservice.core.data.ActionResponse;
import com.calberio.webservice.core.data.msp.FleetInfoResponse;
import com.is.android.domain.disruptions.Disruption;
import com.is.android.domain.network.location.BikePark;
import com.is.android.domain.network.location.bikesharingstation.BikeSharingStation;
import com.is.android.domain.network.location.kickscooterstation.KickScooterStation;
import com.is.android.domain.network.location.line.Line;
import com.is.android.domain.network.location.parks.Park;
import com.is.android.domain.network.location.parks.Parking;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.network.location.stop.StopTypeAdapterFactory;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.domain.trip.results.pathinfo.cyclability.SectionInfo;

import java.util.Date;
import java.util.List;

/**
 * One leg of a journey as the server sends it. Only the blocks describing its mode are set.
 * Dates come as "yyyy-MM-dd HH:mm:ss" and in ISO 8601, which wins when present; durations are in
 * seconds, distances in metres and costs in cents (-1 when unknown).
 */
public class Path {

    /**
     * Journey compares this with Modes.getMode() strings, and Modes.Companion.isPT reads it too,
     * so it must keep the server's spelling.
     */
    @SerializedName("mode")
    private String mode;
    @SerializedName("origin")
    private String origin;
    @SerializedName("start")
    @JsonAdapter(StopTypeAdapterFactory.class)
    private Stop start;
    @SerializedName("end")
    @JsonAdapter(StopTypeAdapterFactory.class)
    private Stop end;
    /**
     * The raw date strings are kept as sent.
     */
    @SerializedName("startdatetime")
    private String startdatetime;
    @SerializedName("startDateTimeIso8601")
    private String startDateTimeIso8601;
    @SerializedName("arrivaldatetime")
    private String arrivaldatetime;
    @SerializedName("arrivalDateTimeIso8601")
    private String arrivalDateTimeIso8601;
    /**
     * A primitive, so a missing duration reads as 0 and cannot be told apart from a zero one.
     */
    @SerializedName("duration")
    private int duration;
    @SerializedName("distance")
    private double distance;
    /**
     * Boxed so that a missing cost stays null; getCost also maps the -1 marker to null.
     */
    @SerializedName("cost")
    private Integer cost;
    @SerializedName("indications")
    private List<Indication> indications;
    @SerializedName("shapes")
    private List<String> shapes;
    @SerializedName("sections")
    private List<SectionInfo> sections;
    @SerializedName("stops")
    private List<Stop> stops;
    @SerializedName("vehiclejourney")
    private VehicleJourney vehiclejourney;
    @SerializedName("freeFloatingVehicleInformation")
    private FreeFloatingVehicleInformation freeFloatingVehicleInformation;
    @SerializedName("rideHailingInformation")
    private RideHailingInformation rideHailingInformation;
    @SerializedName("vtcInformation")
    private VtcInformation vtcInformation;
    @SerializedName("todInformation")
    private TodInformation todInformation;
    @SerializedName("bikesharingstation")
    private BikeSharingStation bikesharingstation;
    @SerializedName("kickScooterStation")
    private KickScooterStation kickScooterStation;
    /**
     * Gson reads the generic type Park<Parking> from the field's declared type.
     */
    @SerializedName("parking")
    private Park<Parking> parking;
    @SerializedName("bikePark")
    private BikeParkWrapper bikePark;
    @SerializedName("secureBikePark")
    private SecureBikePark secureBikePark;
    @SerializedName("airport")
    private Stop airport;
    @SerializedName("userjourneys")
    private List<RideSharingUserJourney> userjourneys;
    @SerializedName("ridesharingads")
    private List<RideSharingAd> ridesharingads;
    @SerializedName("disruptions")
    private List<Disruption> disruptions;
    @SerializedName("notes")
    private List<Notes> notes;
    @SerializedName("actions")
    private List<ActionResponse> actions;
    @SerializedName("fareInformation")
    private JourneyFareInformation fareInformation;

    public String getMode() {
        return mode;
    }

    public String getOrigin() {
        return origin;
    }

    public Stop getStart() {
        return start;
    }

    public Stop getEnd() {
        return end;
    }

    /**
     * Unlike Journey.getRealstartdatetime, these four getters do no fallback, so the ISO one is
     * null when only the legacy form was sent.
     */
    public String getStartdatetime() {
        return startdatetime;
    }

    public String getStartDateTimeIso8601() {
        return startDateTimeIso8601;
    }

    public String getArrivaldatetime() {
        return arrivaldatetime;
    }

    public String getArrivalDateTimeIso8601() {
        return arrivalDateTimeIso8601;
    }

    /**
     * Tries, in order, the ISO field, the legacy string read as ISO 8601, and the legacy string
     * with the yyyy-MM-dd HH:mm:ss pattern; the first non-null result is returned.
     */
    public Date getStartDate() {
        return JourneyDates.parse(startDateTimeIso8601, startdatetime);
    }

    /**
     * Same order as getStartDate, on the arrival pair.
     */
    public Date getArrivalDate() {
        return JourneyDates.parse(arrivalDateTimeIso8601, arrivaldatetime);
    }

    public int getDuration() {
        return duration;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * The cost in cents, null when unknown.
     */
    public Integer getCost() {
        // Worked values: -1 gives null, 0 gives 0, 250 gives 250 cents, and a missing cost gives
        // null.
        return cost != null && cost >= 0 ? cost : null;
    }

    /**
     * Like the other lists here, this is null rather than empty when the JSON omits it;
     * Journey.getRideSharingAdResults checks ridesharingads for null before looping.
     */
    public List<Indication> getIndications() {
        return indications;
    }

    /**
     * Shape strings as sent; nothing here decodes them.
     */
    public List<String> getShapes() {
        return shapes;
    }

    /**
     * Null when the JSON has no sections.
     */
    public List<SectionInfo> getSections() {
        return sections;
    }

    /**
     * The stops between start and end, for a public transport leg.
     */
    public List<Stop> getStops() {
        return stops;
    }

    public VehicleJourney getVehiclejourney() {
        return vehiclejourney;
    }

    public FreeFloatingVehicleInformation getFreeFloatingVehicleInformation() {
        return freeFloatingVehicleInformation;
    }

    public RideHailingInformation getRideHailingInformation() {
        return rideHailingInformation;
    }

    public VtcInformation getVtcInformation() {
        return vtcInformation;
    }

    public TodInformation getTodInformation() {
        return todInformation;
    }

    /**
     * These station and park getters return null when the leg's JSON has no such block.
     */
    public BikeSharingStation getBikesharingstation() {
        return bikesharingstation;
    }

    public KickScooterStation getKickScooterStation() {
        return kickScooterStation;
    }

    public Park<Parking> getParking() {
        return parking;
    }

    public BikeParkWrapper getBikePark() {
        return bikePark;
    }

    public SecureBikePark getSecureBikePark() {
        return secureBikePark;
    }

    public Stop getAirport() {
        return airport;
    }

    public List<RideSharingUserJourney> getUserjourneys() {
        return userjourneys;
    }

    /**
     * Journey turns each ad here into one RideSharingAdResult tied to this leg's start and end.
     */
    public List<RideSharingAd> getRidesharingads() {
        return ridesharingads;
    }

    /**
     * disruptions and notes are null when absent; Notes compares by description, so equals finds
     * repeated notes.
     */
    public List<Disruption> getDisruptions() {
        return disruptions;
    }

    public List<Notes> getNotes() {
        return notes;
    }

    public List<ActionResponse> getActions() {
        return actions;
    }

    /**
     * The ticket for this leg's part of the journey; null when the JSON has no fare block.
     */
    public JourneyFareInformation getFareInformation() {
        return fareInformation;
    }

    /**
     * The public transport run taken on the leg; color and textColor stand in for the line's own
     * when it has none.
     */
    public static class VehicleJourney {

        @SerializedName("id")
        private String id;
        @SerializedName("destinationdisplay")
        private String destinationdisplay;
        @SerializedName("direction")
        private String direction;
        @SerializedName("operatorid")
        private String operatorid;
        /**
         * color and textColor come as strings, and nothing here checks their format.
         */
        @SerializedName("color")
        private String color;
        @SerializedName("textColor")
        private String textColor;
        @SerializedName("line")
        private Line line;

        public String getId() {
            return id;
        }

        public String getDestinationdisplay() {
            return destinationdisplay;
        }

        public String getDirection() {
            return direction;
        }

        public String getOperatorid() {
            return operatorid;
        }

        public String getColor() {
            return color;
        }

        public String getTextColor() {
            return textColor;
        }

        public Line getLine() {
            return line;
        }

        /**
         * The only setter in Path; it lets a caller replace the parsed line after reading, while
         * the run's other fields stay as sent.
         */
        public void setLine(Line line) {
            this.line = line;
        }
    }

    /**
     * A free floating vehicle to take (or its operator's information point); mode is the
     * vehicle's, as the server names it.
     */
    public static class FreeFloatingVehicleInformation {

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("mode")
        private String mode;
        @SerializedName("operatorId")
        private String operatorId;
        @SerializedName("plateNumber")
        private String plateNumber;
        /**
         * autonomy is a string as sent, and nothing here parses it into a number.
         */
        @SerializedName("autonomy")
        private String autonomy;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMode() {
            return mode;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getAutonomy() {
            return autonomy;
        }
    }

    /**
     * A taxi ride offer; fleetInfo describes the operator when it is not one of the network's.
     * waitingTime is in seconds.
     */
    public static class RideHailingInformation {

        @SerializedName("id")
        private String id;
        @SerializedName("serviceName")
        private String serviceName;
        /**
         * In seconds here but in minutes in VtcInformation, so the two waiting times need separate
         * conversions.
         */
        @SerializedName("waitingTime")
        private int waitingTime;
        @SerializedName("operatorId")
        private String operatorid;
        /**
         * Check fleetInfo for null before reading the operator's details from it.
         */
        @SerializedName("fleetInfo")
        private FleetInfoResponse fleetInfo;

        public String getId() {
            return id;
        }

        public String getServiceName() {
            return serviceName;
        }

        public int getWaitingTime() {
            return waitingTime;
        }

        public String getOperatorid() {
            return operatorid;
        }

        public FleetInfoResponse getFleetInfo() {
            return fleetInfo;
        }
    }

    /**
     * A VTC offer; waitingTime is in minutes.
     */
    public static class VtcInformation {

        @SerializedName("serviceName")
        private String serviceName;
        @SerializedName("waitingTime")
        private int waitingTime;
        /**
         * A primitive, so it is 0 when the offer sends no seat count.
         */
        @SerializedName("nbSeats")
        private int nbSeats;
        /**
         * Kept as sent; nothing here checks the link.
         */
        @SerializedName("bookingLink")
        private String bookingLink;
        @SerializedName("operatorId")
        private String operatorid;

        public String getServiceName() {
            return serviceName;
        }

        public int getWaitingTime() {
            return waitingTime;
        }

        public int getNbSeats() {
            return nbSeats;
        }

        public String getBookingLink() {
            return bookingLink;
        }

        public String getOperatorid() {
            return operatorid;
        }
    }

    /**
     * A transport on demand leg: the line to book and how long before it must be booked, in
     * minutes.
     */
    public static class TodInformation {

        @SerializedName("line")
        private Line line;
        /**
         * A primitive in minutes, so a missing value reads as 0; a value of 60 means booking at
         * least 60 minutes ahead.
         */
        @SerializedName("bookingDuration")
        private int bookingDuration;

        public Line getLine() {
            return line;
        }

        public int getBookingDuration() {
            return bookingDuration;
        }
    }

    /**
     * The bike park of a leg, with how it is reached.
     */
    public static class BikeParkWrapper {

        /**
         * access is a plain string as sent, with no set of allowed values enforced here.
         */
        @SerializedName("access")
        private String access;
        @SerializedName("bikePark")
        private BikePark bikePark;

        public String getAccess() {
            return access;
        }

        public BikePark getBikePark() {
            return bikePark;
        }
    }

    /**
     * A secure bike park; stand counts are -1 when unknown.
     */
    public static class SecureBikePark {

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("operatorId")
        private String operatorId;
        /**
         * The -1 initial values survive JSON without these keys, since Gson builds the object with
         * its no-argument constructor and only sets the fields it finds.
         */
        @SerializedName("secureBikeStands")
        private int secureBikeStands = -1;
        @SerializedName("coveredBikeStands")
        private int coveredBikeStands = -1;
        @SerializedName("actions")
        private List<ActionResponse> actions;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOperatorId() {
            return operatorId;
        }

        /**
         * Callers must test for -1 before showing or adding up the count.
         */
        public int getSecureBikeStands() {
            return secureBikeStands;
        }

        public int getCoveredBikeStands() {
            return coveredBikeStands;
        }

        public List<ActionResponse> getActions() {
            return actions;
        }
    }

    /**
     * A ride sharing trip offered by a driver on the leg.
     */
    public static class RideSharingUserJourney {

        @SerializedName("id")
        private String id;
        /**
         * vehicle is null when the JSON has no vehicle block.
         */
        @SerializedName("vehicle")
        private Vehicle vehicle;

        public String getId() {
            return id;
        }

        public Vehicle getVehicle() {
            return vehicle;
        }

        /**
         * placesAvailability is 1 when the number of free seats is known.
         */
        public static class Vehicle {

            /**
             * Read availableSeats only when placesAvailability is 1; otherwise its 0 default says
             * nothing about free seats.
             */
            @SerializedName("availableSeats")
            private int availableSeats;
            @SerializedName("placesAvailability")
            private int placesAvailability;

            public int getAvailableSeats() {
                return availableSeats;
            }

            public int getPlacesAvailability() {
                return placesAvailability;
            }
        }
    }
}
