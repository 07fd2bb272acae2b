/*
 * Serializable model of one destination of a line as Gson reads it, with an id, a name, a display
 * text and a direction.
 */
package com.is.android.domain.network.location;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A destination served by a line. dir is the ordinal of its direction (0 outward, 1 inward).
 */
public class Destination implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("display")
    private String display;
    /**
     * A plain int rather than a nullable Integer, so a response without dir reads as 0, which is
     * the outward direction.
     */
    @SerializedName("dir")
    private int dir;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public int getDir() {
        return dir;
    }

    public void setDir(int dir) {
        this.dir = dir;
    }
}
