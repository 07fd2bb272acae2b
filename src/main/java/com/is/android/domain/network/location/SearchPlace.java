package com.is.android.domain.network.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A place found by an external search: restrictedName is its short name and originExtId its id
 * in the source that found it.
 */
public class SearchPlace extends Place {

    @SerializedName("restrictedName")
    private String restrictedName;
    @SerializedName("originExtId")
    private String originExtId;
    @SerializedName("modes")
    private List<String> modes;

    public String getRestrictedName() {
        return restrictedName;
    }

    public void setRestrictedName(String restrictedName) {
        this.restrictedName = restrictedName;
    }

    public String getOriginExtId() {
        return originExtId;
    }

    public void setOriginExtId(String originExtId) {
        this.originExtId = originExtId;
    }

    public List<String> getModes() {
        return modes;
    }

    public void setModes(List<String> modes) {
        this.modes = modes;
    }
}
