/*
 * Model of a bike park as Gson reads it from the server. It adds an operator, a capacity, actions
 * and nearby alternative parks to the fields of Stop.
 */
package com.is.android.domain.network.location;

import com.google.gson.annotations.SerializedName;
import com.calberio.webservice.core.data.ActionResponse;
import com.is.android.domain.network.location.stop.Stop;

import java.util.List;

/**
 * A park for private bikes. capacity is NO_CAPACITY when unknown; alternatives are other parks
 * near the same destination.
 */
public class BikePark extends Stop {

    /**
     * Sentinel the capacity field starts with; being negative, it cannot be mistaken for a real
     * count of places.
     */
    public static final int NO_CAPACITY = -1;

    @SerializedName("operatorId")
    private String operatorId;
    @SerializedName("capacity")
    private int capacity = NO_CAPACITY;
    @SerializedName("actions")
    private List<ActionResponse> actions;
    @SerializedName("alternatives")
    private List<BikePark> alternatives;

    public String getOperatorId() {
        return operatorId;
    }

    public int getCapacity() {
        return capacity;
    }

    public List<ActionResponse> getActions() {
        return actions;
    }

    public List<BikePark> getAlternatives() {
        return alternatives;
    }
}
