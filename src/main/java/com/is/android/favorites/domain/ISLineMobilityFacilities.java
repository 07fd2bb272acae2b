/*
 * Mutable bean giving one of three availability states for each of the audio, visual and
 * wheelchair facilities of a line.
 */
package com.is.android.favorites.domain;

public class ISLineMobilityFacilities {

    public enum FacilityAvailability {
        AVAILABLE,
        NOT_AVAILABLE,
        NO_INFO
    }

    /**
     * A field can be null as well as NO_INFO, so code that tests for unknown availability has to
     * handle both.
     */
    private FacilityAvailability audio;
    private FacilityAvailability visual;
    private FacilityAvailability wheelchairs;

    public FacilityAvailability getAudio() {
        return audio;
    }

    public void setAudio(FacilityAvailability audio) {
        this.audio = audio;
    }

    public FacilityAvailability getVisual() {
        return visual;
    }

    public void setVisual(FacilityAvailability visual) {
        this.visual = visual;
    }

    public FacilityAvailability getWheelchairs() {
        return wheelchairs;
    }

    public void setWheelchairs(FacilityAvailability wheelchairs) {
        this.wheelchairs = wheelchairs;
    }
}
