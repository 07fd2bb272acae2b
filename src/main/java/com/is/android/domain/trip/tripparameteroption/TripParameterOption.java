package com.is.android.domain.trip.tripparameteroption;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.annotations.SerializedName;
import com.is.android.ISApp;

import java.io.Serializable;

/**
 * A trip search option. A new option takes the value the user set in the journey settings.
 */
public abstract class TripParameterOption<T> implements Serializable {

    @SerializedName("value")
    protected T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    protected static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(ISApp.getAppContext());
    }

    protected static Context context() {
        return ISApp.getAppContext();
    }

    /**
     * A speed stored as a string ("0" slow, "1" normal, "2" fast), or the given default when it
     * is missing or not a number.
     */
    protected static Integer readSpeed(String key, int defaultSpeed) {
        String stored = preferences().getString(key, null);
        if (stored == null) return defaultSpeed;
        try {
            return Integer.parseInt(stored);
        } catch (NumberFormatException e) {
            return defaultSpeed;
        }
    }
}
