/*
 * Extends ADStratifiedModel with a hide_feature flag, which stays 0 when the JSON omits it.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;
import com.norrovex.adbase.model.ADStratifiedModel;

public class SuperADConfig extends ADStratifiedModel {
    @SerializedName("hide_feature")
    public int hide_feature = 0;
}
