/*
 * Gson model of a task price that carries an event value and a daily event value. Both are strings
 * set by the constructor, and the class shares the SubmitTaskBase type.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

public class SubmitTaskPrice extends SubmitTaskBase {

    @SerializedName("event_val")
    public String eventVal;

    @SerializedName("daily_event_val")
    public String dailyEventVal;

    public SubmitTaskPrice(String eventVal, String dailyEventVal) {
        this.eventVal = eventVal;
        this.dailyEventVal = dailyEventVal;
    }
}
