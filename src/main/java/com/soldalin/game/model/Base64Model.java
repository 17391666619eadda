/*
 * Wraps one Base64 string so that Gson writes it under the key base64.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

public class Base64Model {

    @SerializedName("base64")
    public String base64;

    public Base64Model(String base64) {
        this.base64 = base64;
    }
}
