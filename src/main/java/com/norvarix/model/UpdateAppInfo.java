package com.norvarix.model;

import com.google.gson.annotations.SerializedName;

/**
 * The update server's answer: the latest version code and where to get it (read with Gson).
 */
public class UpdateAppInfo {

    @SerializedName("version")
    private int version;

    @SerializedName("update_url")
    private String updateUrl;

    public int getVersion() {
        return version;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    @Override
    public String toString() {
        return "UpdateAppInfo{version=" + version + ", updateUrl=" + updateUrl + "}";
    }
}
