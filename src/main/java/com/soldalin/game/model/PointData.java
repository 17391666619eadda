/*
 * Gson model that holds a single isDouble flag.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

public class PointData {

    @SerializedName("isDouble")
    public boolean isDouble;

}
