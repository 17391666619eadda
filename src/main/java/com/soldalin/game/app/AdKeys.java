package com.soldalin.game.app;

/**
 * 广告相关的存储键
 */
public final class AdKeys {

    // 服务端下发的关闭广告标记（PrefsStore）
    public static final String AD_CLOSE_KEY = "ad_close";
}
