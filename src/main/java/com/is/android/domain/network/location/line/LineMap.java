package com.is.android.domain.network.location.line;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A map of a line, as a document to download.
 */
public class LineMap implements Serializable {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
