/*
 * A price threshold step parsed from short JSON keys, plus a local flag for whether it has already
 * been reported.
 */
package com.norrovex.adbase.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class AdPriceGear {
    @SerializedName("e")
    public String event;//事件key
    @SerializedName("v")
    public double threshold;//阈值
    @SerializedName("fb")
    public String fbEvent;

    public boolean isSubmit = false;//是否已经上报过了

    /**
     * Truncates toward zero at six decimals and drops trailing zeros, so 1.23456789 gives
     * "1.234567" and 2.50 gives "2.5".
     */
    private String getDoubleString(double d) {
        return BigDecimal.valueOf(d).setScale(6, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
    }

    @Override
    public String toString() {
        return "AdPriceGear{" +
                "e='" + event + '\'' +
                ", v=" + getDoubleString(threshold) +
                ", fbEvent='" + fbEvent + '\'' +
                ", isSubmit=" + isSubmit +
                '}';
    }

    /**
     * True when the event or the threshold differs, with an exact double match; fbEvent and
     * isSubmit are ignored, and p must be non-null.
     */
    public boolean hasDiff(AdPriceGear p) {
        boolean eventEq = TextUtils.equals(p.event, event);
        boolean thresholdEq = p.threshold == threshold;
        return !(eventEq && thresholdEq);
    }
}
