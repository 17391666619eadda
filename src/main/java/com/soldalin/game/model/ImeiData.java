/*
 * Gson model that pairs IMEI and MAC strings with an optional DeviceDetailInfo. The constructor
 * leaves DeviceDetailInfo null until a caller assigns it.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

public class ImeiData {

    @SerializedName("imei")
    public String imei;
    @SerializedName("mac")
    public String mac;
    @SerializedName("deviceDetailInfo")
    public DeviceDetailInfo deviceDetailInfo;

    public ImeiData(String imei, String mac) {
        this.imei = imei;
        this.mac = mac;
    }
}
