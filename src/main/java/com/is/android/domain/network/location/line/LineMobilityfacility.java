package com.is.android.domain.network.location.line;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Accessibility of a line's vehicles. suitableforwheelchairs names an availability (AVAILABLE,
 * NOT_AVAILABLE, NO_INFO); audio and visual information are 1 when the vehicles have them.
 */
public class LineMobilityfacility implements Serializable {

    @SerializedName("audioInformation")
    private int audioinformation;
    @SerializedName("visualInformation")
    private int visualinformation;
    @SerializedName("suitableForWheelchairs")
    private String suitableforwheelchairs;

    public boolean hasAudioInformation() {
        return audioinformation == 1;
    }

    public boolean hasVisualInformation() {
        return visualinformation == 1;
    }

    public String getSuitableforwheelchairs() {
        return suitableforwheelchairs;
    }

    public void setSuitableforwheelchairs(String suitableforwheelchairs) {
        this.suitableforwheelchairs = suitableforwheelchairs;
    }
}
