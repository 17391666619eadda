package com.soldalin.game.model;

import com.google.gson.a.c_2;
import com.norrovex.adbase.model.ADStratifiedModel;

/**
 * Adds hide_feature, read from JSON key "hide_feature", defaulting to zero.
 */
public class SuperADConfig extends ADStratifiedModel {
    @c_2("hide_feature")
    public int hide_feature = 0;
}
