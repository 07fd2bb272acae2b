/*
 * Holds a trip search result and carries it between Android components as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: a presence flag,
 * the journey list, the count, the error message, both places, the journey type and the id.
 * Changing one side without the other shifts every later field.
 */
package com.is.android.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.is.android.domain.network.location.Place;
import com.is.android.domain.trip.results.Journey;

import java.util.ArrayList;
import java.util.List;

/**
 * Trip search answer: the journeys found between from and to. When the search fails, journeycount
 * is 0 or errormessagefr holds the server's message.
 */
public class JourneysReponse implements Parcelable {

    private List<Journey> journeys;
    /**
     * May be 0 even when journeys were received; getJourneycount then falls back to the size of
     * the list.
     */
    private long journeycount;
    private String errormessagefr;
    private Place from;
    private Place to;
    private int journeyType;
    private String journeysId;

    public JourneysReponse() {
    }

    @SuppressWarnings("unchecked")
    protected JourneysReponse(Parcel in) {
        // The leading int tells a null list from an empty one; when it is 0, journeys stays null.
        if (in.readInt() != 0) {
            journeys = new ArrayList<>();
            in.readList(journeys, Journey.class.getClassLoader());
        }
        journeycount = in.readLong();
        errormessagefr = in.readString();
        from = (Place) in.readValue(Place.class.getClassLoader());
        to = (Place) in.readValue(Place.class.getClassLoader());
        journeyType = in.readInt();
        journeysId = in.readString();
    }

    public List<Journey> getJourneys() {
        return journeys;
    }

    public void setJourneys(List<Journey> journeys) {
        this.journeys = journeys;
    }

    public long getJourneycount() {
        // Example: journeycount 0 with 3 journeys gives 3, and journeycount 5 with 3 journeys
        // gives 5; with no list, the stored count is returned.
        return journeys != null && journeycount == 0 ? journeys.size() : journeycount;
    }

    public String getErrormessagefr() {
        return errormessagefr;
    }

    public Place getFrom() {
        return from;
    }

    public Place getTo() {
        return to;
    }

    public int getJourneyType() {
        return journeyType;
    }

    public void setJourneyType(int journeyType) {
        this.journeyType = journeyType;
    }

    public String getJourneysId() {
        return journeysId;
    }

    /**
     * Valid when the server sent no error and at least one journey.
     */
    public boolean isValid() {
        return errormessagefr == null && journeys != null && !journeys.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(journeys != null ? 1 : 0);
        if (journeys != null) {
            dest.writeList(journeys);
        }
        dest.writeLong(journeycount);
        dest.writeString(errormessagefr);
        // writeValue records each value's type along with it, so a null place is read back as
        // null.
        dest.writeValue(from);
        dest.writeValue(to);
        dest.writeInt(journeyType);
        dest.writeString(journeysId);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<JourneysReponse> CREATOR = new Creator<JourneysReponse>() {
        @Override
        public JourneysReponse createFromParcel(Parcel in) {
            return new JourneysReponse(in);
        }

        @Override
        public JourneysReponse[] newArray(int size) {
            return new JourneysReponse[size];
        }
    };
}
