/*
 * Mutable holder for one map of a line, reduced to its url.
 */
package com.is.android.favorites.domain;

public class ISLineMap {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
