package com.is.android.domain.network;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A sub-network of the transport network, as the lines name it.
 */
public class SubNetwork implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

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
}
