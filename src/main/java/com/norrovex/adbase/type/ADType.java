/*
 * Ad kinds passed to the ad layer to choose what is shown; AdDialogHelper, for one, requests
 * RENDER_DIALOG for the ad inside its dialog.
 */
package com.norrovex.adbase.type;

/**
 * 广告类型
 */
public enum ADType {
    /* 开屏 */
    SPLASH,
    /* 横幅 */
    BANNER,
    /* 互动弹窗里的横幅 */
    DIALOG_BANNER,
    PRELOAD_DIALOG,
    RENDER_DIALOG,
    /* 激励视频 */
    REWARD_VIDEO,
    PRELOAD_REWARD_VIDEO,
    RENDER_REWARD_VIDEO,
    /* 全屏插页 */
    INSERT_SCREEN,
    /* 插屏弹窗 */
    INSERT_POP,
    OFFERWALL_BANNER,
    PRELOAD_OFFERWALL_BANNER,
    RENDER_OFFERWALL_BANNER
}
