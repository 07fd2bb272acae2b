package com.is.android.domain.aroundme;

import androidx.annotation.DrawableRes;

import com.calberio.core.data.transport.ModesKt;
import com.calberio.model.core.data.transport.Modes;
import com.is.android.domain.network.location.stop.StopArea;

/**
 * A stop area near a position, with its distance in metres.
 */
public class Proximity {

    private StopArea stopArea;
    private Integer distance;

    public StopArea getStopArea() {
        return stopArea;
    }

    public Integer getDistance() {
        return distance;
    }

    /**
     * Pin drawn for a line stop point around a position: the icon of its mode, or null for a mode
     * without icon.
     */
    @DrawableRes
    public static Integer getLineStopPointAroundPin(Modes mode) {
        return ModesKt.getDrawable(mode);
    }
}
