package com.is.android.domain.trip.results;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.domain.network.JsonParcels;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.ridesharing.ad.RideSharingAd;
import com.is.android.domain.trip.Pricing;
import com.is.android.domain.trip.TripParameter;
import com.is.android.domain.trip.results.step.Step;
import com.is.android.domain.trip.results.step.StepsBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * One journey of a trip search, as its legs (paths). steps, the road map built from the paths,
 * is not stored: buildStepsV2 makes it again. journeyType is the kind of journey (JourneyType),
 * set from the result tab it was found in. Durations are in seconds and costs in cents.
 */
public class Journey implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("journeyType")
    private int journeyType;
    @SerializedName("realstartdatetime")
    private String realstartdatetime;
    @SerializedName("realStartDateTimeIso8601")
    private String realStartDateTimeIso8601;
    @SerializedName("arrivaldatetime")
    private String arrivaldatetime;
    @SerializedName("arrivalDateTimeIso8601")
    private String arrivalDateTimeIso8601;
    @SerializedName("totaltime")
    private Long totaltime;
    @SerializedName("totaltimewalker")
    private Long totaltimewalker;
    @SerializedName("co2")
    private int co2;
    @SerializedName("carco2")
    private int carco2;
    @SerializedName("criterion")
    private String criterion;
    @SerializedName("paths")
    private List<Path> paths;
    @SerializedName("pricing")
    private Pricing pricing;
    @SerializedName("ridesharingOperator")
    private String ridesharingOperator;

    private transient List<Step> steps;

    /**
     * Builds the road map steps from the paths, one step per path.
     *
     * @param modeLoadedCache true when the paths already carry the network's lines, as for a
     *                        stored favorite journey
     */
    public void buildStepsV2(Context context, TripParameter tripParameter, boolean modeLoadedCache) {
        steps = StepsBuilder.build(paths, ridesharingOperator, context, tripParameter, modeLoadedCache);
    }

    public String getId() {
        return id;
    }

    /**
     * A stable id of this journey on the device, made the first time it is asked for.
     */
    public String getUuid() {
        if (uuid == null) uuid = UUID.randomUUID().toString();
        return uuid;
    }

    public int getJourneyType() {
        return journeyType;
    }

    public void setJourneyType(int journeyType) {
        this.journeyType = journeyType;
    }

    public String getRealstartdatetime() {
        return realStartDateTimeIso8601 != null ? realStartDateTimeIso8601 : realstartdatetime;
    }

    public String getArrivaldatetime() {
        return arrivalDateTimeIso8601 != null ? arrivalDateTimeIso8601 : arrivaldatetime;
    }

    public Date getRealStartDate() {
        return JourneyDates.parse(realStartDateTimeIso8601, realstartdatetime);
    }

    public Date getArrivalDate() {
        return JourneyDates.parse(arrivalDateTimeIso8601, arrivaldatetime);
    }

    public Long getTotaltime() {
        return totaltime;
    }

    /**
     * Walking time, 0 when none.
     */
    public Long getTotaltimewalker() {
        return totaltimewalker != null ? totaltimewalker : 0L;
    }

    /**
     * Grams of CO2 the journey emits, 0 when unknown.
     */
    public int getCo2() {
        return co2;
    }

    /**
     * Grams of CO2 the same trip emits by car, 0 when unknown.
     */
    public int getCarco2() {
        return carco2;
    }

    public String getCriterion() {
        return criterion;
    }

    public List<Path> getPaths() {
        return paths != null ? paths : new ArrayList<>();
    }

    public Pricing getPricing() {
        return pricing;
    }

    public String getRidesharingOperator() {
        return ridesharingOperator;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }

    /**
     * Where the journey starts: the start of its first path.
     */
    public Stop getFrom() {
        List<Path> journeyPaths = getPaths();
        return journeyPaths.isEmpty() ? null : journeyPaths.get(0).getStart();
    }

    /**
     * Where the journey ends: the end of its last path.
     */
    public Stop getTo() {
        List<Path> journeyPaths = getPaths();
        return journeyPaths.isEmpty() ? null : journeyPaths.get(journeyPaths.size() - 1).getEnd();
    }

    private Path firstPathWithMode(Modes mode) {
        for (Path path : getPaths()) {
            if (mode.getMode().equals(path.getMode())) return path;
        }
        return null;
    }

    private boolean hasPathWithMode(Modes mode) {
        return firstPathWithMode(mode) != null;
    }

    /**
     * The shared bike ride of a bike sharing journey.
     */
    public Path getPathSharedBike() {
        return firstPathWithMode(Modes.BIKE);
    }

    /**
     * The ride of a private bike journey.
     */
    public Path getPathPrivateBike() {
        return firstPathWithMode(Modes.PBIKE);
    }

    /**
     * The ride of a kick scooter journey.
     */
    public Path getPathKickscooter() {
        return firstPathWithMode(Modes.KICKSCOOTER);
    }

    public boolean isJourneyCar() {
        return hasPathWithMode(Modes.CAR);
    }

    /**
     * True when the journey is a ride sharing ad to answer.
     */
    public boolean isJourneyRideSharingAd() {
        return hasPathWithMode(Modes.RIDESHARINGAD);
    }

    /**
     * True when the journey mixes a shared car ride with public transport.
     */
    public boolean isJourneyMultimodal() {
        if (!hasPathWithMode(Modes.RIDESHARING)) return false;
        for (Path path : getPaths()) {
            if (Modes.Companion.isPT(path.getMode())) return true;
        }
        return false;
    }

    /**
     * The ride sharing ads of the journey, each with where the passenger is picked up and dropped
     * off, in path order.
     */
    public List<RideSharingAdResult> getRideSharingAdResults() {
        List<RideSharingAdResult> results = new ArrayList<>();
        for (Path path : getPaths()) {
            if (path.getRidesharingads() == null) continue;
            for (RideSharingAd ad : path.getRidesharingads()) {
                results.add(new RideSharingAdResult(ad, path.getStart(), path.getEnd()));
            }
        }
        return results;
    }

    public RideSharingAdResult getFirstRideSharingAdResult() {
        List<RideSharingAdResult> results = getRideSharingAdResults();
        return results.isEmpty() ? null : results.get(0);
    }

    public List<RideSharingAd> getRideSharingAds() {
        List<RideSharingAd> ads = new ArrayList<>();
        for (RideSharingAdResult result : getRideSharingAdResults()) {
            ads.add(result.getAd());
        }
        return ads;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcels.write(dest, this);
    }

    public static final Creator<Journey> CREATOR = new Creator<Journey>() {
        @Override
        public Journey createFromParcel(Parcel in) {
            return JsonParcels.read(in);
        }

        @Override
        public Journey[] newArray(int size) {
            return new Journey[size];
        }
    };
}
