package com.is.android.domain.network.location.parks;

import com.google.gson.annotations.SerializedName;
import com.calberio.webservice.core.data.ActionResponse;

import java.util.List;
import java.io.Serializable;

/**
 * The operator side of a park: who runs it and what can be done there (book, pay...).
 */
public class Parking implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("operatorId")
    private String operatorId;
    @SerializedName("actions")
    private List<ActionResponse> actions;

    public String getId() {
        return id;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public List<ActionResponse> getActions() {
        return actions;
    }
}
