/*
 * Gson model of an upload, with a local path, a target URL and a token.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

public class UploadInfo {
    @SerializedName("path")
    public String path;
    @SerializedName("url")
    public String url;
    @SerializedName("token")
    public String token;

}
