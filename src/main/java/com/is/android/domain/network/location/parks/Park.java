package com.is.android.domain.network.location.parks;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;
import com.is.android.ISApp;
import com.is.android.R;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.tools.MapTools;
import com.is.android.tools.Tools;
import com.is.android.views.roadmapv2.timeline.view.steps.stand.TimelineStandInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A car park. availability is 1 when availableparks is known in real time; capacity is
 * NO_CAPACITY when unknown. park holds its operator side.
 */
public class Park<T extends Parking> extends Stop implements TimelineStandInterface {

    public static final int NO_CAPACITY = -1;
    public static final String TYPE = "PARK";

    /**
     * Free places below this share of the capacity show the park as nearly full.
     */
    private static final double LOW_AVAILABILITY_RATIO = 0.1;

    @SerializedName("park")
    private Parking park;
    @SerializedName("availability")
    private int availability;
    @SerializedName("availableparks")
    private int availableparks;
    @SerializedName("capacity")
    private int capacity = NO_CAPACITY;
    @SerializedName("priceinfo")
    private String priceinfo;
    @SerializedName("alternatives")
    private List<Park<Parking>> alternatives;

    public Park() {
        setType(TYPE);
    }

    @SuppressWarnings("unchecked")
    public T getPark() {
        return (T) park;
    }

    public int getAvailability() {
        return availability;
    }

    public int getAvailableparks() {
        return availableparks;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getPriceinfo() {
        return priceinfo;
    }

    public boolean isAvailabilityRealTime() {
        return availability == 1;
    }

    /**
     * A round marker coloured by the park's free places: red when full, orange when nearly full,
     * green otherwise.
     */
    public Bitmap getParkIconColor() {
        Context context = ISApp.getAppContext();
        int colorRes;
        if (availableparks <= 0) {
            colorRes = R.color.real_time_red;
        } else if (capacity > 0 && availableparks < capacity * LOW_AVAILABILITY_RATIO) {
            colorRes = R.color.real_time_orange;
        } else {
            colorRes = R.color.real_time_green;
        }
        int size = (int) Tools.convertDpToPixel(18, context);
        return MapTools.getColoredMarkerBitmap(context.getResources(), ContextCompat.getColor(context, colorRes), size);
    }

    @Override
    public String getTitle() {
        return getName();
    }

    @Override
    public String getPriceInfo() {
        return priceinfo;
    }

    /**
     * The other parks near the same place.
     */
    @Override
    public List<TimelineStandInterface> getStandAlternatives() {
        if (alternatives == null) return null;
        return new ArrayList<>(alternatives);
    }
}
