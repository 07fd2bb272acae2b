/*
 * Lets Gson read a Stop field by its JSON type: the value is first read as a tree, its "type"
 * member picks StopPoint, StopArea or Stop, and Gson then reads the tree as that class. Writing
 * uses the adapter of the value's runtime class.
 */
package com.is.android.domain.network.location.stop;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a stop as what its type says it is: a StopPoint for "STOPPOINT", a StopArea for
 * "STOPAREA", a plain Stop otherwise. Put on a field with @JsonAdapter.
 */
public class StopTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        // Returning null tells Gson this factory does not handle the type.
        if (!Stop.class.isAssignableFrom(type.getRawType())) return null;
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return (TypeAdapter<T>) new TypeAdapter<Stop>() {
            @Override
            public void write(JsonWriter out, Stop value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                gson.getAdapter((Class<Stop>) value.getClass()).write(out, value);
            }

            @Override
            public Stop read(JsonReader in) throws IOException {
                JsonElement element = elementAdapter.read(in);
                // A JSON null, string or array reads as null instead of failing.
                if (element == null || !element.isJsonObject()) return null;
                return gson.fromJson(element, classOf(element.getAsJsonObject()));
            }
        };
    }

    private static Class<? extends Stop> classOf(JsonObject stop) {
        JsonElement type = stop.get("type");
        // A missing, null or non-primitive "type" gives null, which matches no constant, so plain
        // Stop is used; matching is case-sensitive, so "stoparea" also gives Stop.
        String typeName = type != null && type.isJsonPrimitive() ? type.getAsString() : null;
        if (StopPoint.TYPE.equals(typeName)) return StopPoint.class;
        if (StopArea.TYPE.equals(typeName)) return StopArea.class;
        return Stop.class;
    }
}
