/*
 * Gson model of a request that holds a URL and a string map read from the params key.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CocosRequest {

    @SerializedName("url")
    public String url;
    @SerializedName("params")
    public Map<String,String> stringMap;

}
