package com.is.android.domain.network;

import android.os.Parcel;

import com.google.gson.Gson;

/**
 * Parcels the network and journey models as their JSON, preceded by their class name so that a
 * subclass comes back as itself (a StopArea handed on as a Place stays a StopArea).
 */
public final class JsonParcels {

    private static final Gson GSON = new Gson();

    private JsonParcels() {
    }

    public static void write(Parcel dest, Object value) {
        dest.writeString(value.getClass().getName());
        dest.writeString(GSON.toJson(value));
    }

    @SuppressWarnings("unchecked")
    public static <T> T read(Parcel in) {
        String className = in.readString();
        String json = in.readString();
        try {
            return (T) GSON.fromJson(json, Class.forName(className, true, JsonParcels.class.getClassLoader()));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Unknown parcelled class " + className, e);
        }
    }
}
