/*
 * Event key and threshold, read from the same short JSON keys as AdPriceGear.
 */
package com.norrovex.adbase.model;

import com.google.gson.annotations.SerializedName;

public class AdThresholdModel {
    @SerializedName("e")
    public String event;//事件key
    @SerializedName("v")
    public double threshold;//阈值
}
