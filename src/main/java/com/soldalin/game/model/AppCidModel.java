/*
 * Carries the re_attr integer from JSON, which defaults to 0 when the key is missing.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

public class AppCidModel {

    @SerializedName("re_attr")
    public int re_attr = 0;

}
