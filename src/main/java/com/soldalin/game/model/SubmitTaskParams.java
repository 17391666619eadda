/*
 * Gson model of an ad task submission: the ad type, name, id and slot, all set by the constructor.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

/**
 * Extends the empty SubmitTaskBase so it can be passed wherever that base type is accepted.
 */
public class SubmitTaskParams extends SubmitTaskBase {

    @SerializedName("adtype")
    public String adtype;

    @SerializedName("adname")
    public String adname;

    @SerializedName("adid")
    public String adid;

    @SerializedName("slot")
    public String slot;     //广告位

    public SubmitTaskParams(String adtype, String adname, String adid, String slot) {
        this.adtype = adtype;
        this.adname = adname;
        this.adid = adid;
        this.slot = slot;
    }
}
