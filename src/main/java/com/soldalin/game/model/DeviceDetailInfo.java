/*
 * Gson model of the device advertising identifiers (OAID, VAID, AAID and Android ID) plus an OAID
 * support flag. The string fields start empty rather than null, so they stay non-null when the
 * JSON omits them.
 */
package com.soldalin.game.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class DeviceDetailInfo {

    @SerializedName("oaid")
    public String oaid = "";
    @SerializedName("vaid")
    public String vaid = "";
    @SerializedName("aaid")
    public String aaid = "";

    @SerializedName("androidId")
    public String androidId = "";

    @SerializedName("isSupportOAID")
    public boolean isSupportOAID = false;

    public DeviceDetailInfo() {

    }

    /**
     * Leaves androidId at its empty default, because only the three identifiers and the support
     * flag are set here.
     */
    public DeviceDetailInfo(String oaid, String vaid, String aaid, boolean isSupportOAID) {
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;

        this.isSupportOAID = isSupportOAID;
    }

    /**
     * Builds four lines of text from the support flag and the three identifiers, each ending in a
     * newline. androidId is left out of the output.
     */
    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupportOAID ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        return builder.toString();
    }
}
