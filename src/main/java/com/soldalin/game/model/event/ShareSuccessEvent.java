/*
 * Event carrying whether a share succeeded and whether to show a toast, with Gson keys matching
 * the field names.
 */
package com.soldalin.game.model.event;

import com.google.gson.annotations.SerializedName;

public class ShareSuccessEvent {
    @SerializedName("isSuccess")
    public boolean isSuccess;
    @SerializedName("showToast")
    public boolean showToast;

    /**
     * Defaults to a successful share with no toast.
     */
    public ShareSuccessEvent() {
        this(true, false);
    }

    public ShareSuccessEvent(boolean isSuccess, boolean showToast) {
        this.isSuccess = isSuccess;
        this.showToast = showToast;
    }
}
