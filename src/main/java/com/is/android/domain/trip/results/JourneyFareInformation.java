package com.is.android.domain.trip.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calberio.webservice.core.data.ActionResponse;
import com.is.android.domain.network.JsonParcels;
import com.is.android.domain.network.location.stop.Stop;

import java.util.List;

/**
 * The ticket to buy for part of a journey, from start to end. unavailable is true when no fare
 * could be computed for that part. Costs are in cents.
 */
public class JourneyFareInformation implements Parcelable {

    @SerializedName("ticket")
    private Ticket ticket;
    @SerializedName("start")
    private Stop start;
    @SerializedName("end")
    private Stop end;
    @SerializedName("unavailable")
    private boolean unavailable;

    public Ticket getTicket() {
        return ticket;
    }

    public Stop getStart() {
        return start;
    }

    public Stop getEnd() {
        return end;
    }

    public boolean isUnavailable() {
        return unavailable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JsonParcels.write(dest, this);
    }

    public static final Creator<JourneyFareInformation> CREATOR = new Creator<JourneyFareInformation>() {
        @Override
        public JourneyFareInformation createFromParcel(Parcel in) {
            return JsonParcels.read(in);
        }

        @Override
        public JourneyFareInformation[] newArray(int size) {
            return new JourneyFareInformation[size];
        }
    };

    /**
     * A ticket: a transit pass is covered by the user's subscription and has no price to show.
     * otherFareOffers are promotional offers, as text.
     */
    public static class Ticket {

        @SerializedName("name")
        private String name;
        @SerializedName("cost")
        private int cost;
        @SerializedName("currency")
        private String currency;
        @SerializedName("isTransitPass")
        private boolean isTransitPass;
        @SerializedName("actions")
        private List<ActionResponse> actions;
        @SerializedName("otherFareOffers")
        private List<String> otherFareOffers;

        public String getName() {
            return name;
        }

        public int getCost() {
            return cost;
        }

        public String getCurrency() {
            return currency;
        }

        public boolean isTransitPass() {
            return isTransitPass;
        }

        public List<ActionResponse> getActions() {
            return actions;
        }

        public List<String> getOtherFareOffers() {
            return otherFareOffers;
        }
    }
}
