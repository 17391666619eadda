/*
 * Gson model of an upload token: the domain (read into host), the token itself, and its expiry as
 * a Number.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

public class QiniuToken {

    @SerializedName("domain")
    public String host;
    @SerializedName("token")
    public String token;
    @SerializedName("expired")
    public Number expired;
}
