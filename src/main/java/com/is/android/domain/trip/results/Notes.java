package com.is.android.domain.trip.results;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A note the operator attached to a journey step; description may hold HTML.
 */
public class Notes {

    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Notes)) return false;
        return Objects.equals(description, ((Notes) o).description);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(description);
    }
}
