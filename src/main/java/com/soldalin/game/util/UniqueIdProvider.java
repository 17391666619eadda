/*
 * Hands out one random UUID per install, made on the first request and kept in PrefsStore under
 * "unique_id".
 */
package com.soldalin.game.util;

import android.text.TextUtils;

import java.util.UUID;

/**
 * 每次安装固定的唯一id：首次生成后存在 PrefsStore
 */
public class UniqueIdProvider {

    private static final UniqueIdProvider instance = new UniqueIdProvider();

    public static UniqueIdProvider getInstance() {
        return instance;
    }

    /**
     * Synchronized so two first callers in this process cannot each make and store a different id.
     */
    public synchronized String getUniqueId() {
        String id = PrefsStore.getInstance().getString("unique_id");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefsStore.getInstance().putString("unique_id", id);
        }
        return id;
    }
}
