package com.norrovex.adbase.model;

import com.google.gson.a.c_2;

/**
 * Gson reads the short keys "e" and "v" into event and threshold.
 */
public class AdThresholdModel {
    @c_2("e")
    public String event;//事件key
    @c_2("v")
    public double threshold;//阈值
}
