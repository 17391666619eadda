/*
 * Wraps a new Bundle. The static putBoolean creates a builder holding one boolean entry, and build
 * returns that same bundle rather than a copy.
 */
package com.soldalin.game.util;

import android.os.Bundle;

/**
 * 页面参数：BundleBuilder.putBoolean(key, value).build()
 */
public class BundleBuilder {

    private final Bundle bundle = new Bundle();

    public static BundleBuilder putBoolean(String key, boolean value) {
        BundleBuilder builder = new BundleBuilder();
        builder.bundle.putBoolean(key, value);
        return builder;
    }

    public Bundle build() {
        return bundle;
    }
}
