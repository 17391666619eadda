/*
 * Defaults to OCCUPY_VIEW, so a page whose initStatusBar sets nothing keeps the normal window
 * layout.
 */
package com.soldalin.game.ui.base;

/**
 * 状态栏设置：页面在 initStatusBar 里填写，BaseActivity 按它布置窗口
 */
public class StatusBarValue {

    public enum LayoutMode {
        // 内容排在状态栏下面
        OCCUPY_VIEW,
        // 内容铺到状态栏后面（状态栏透明）
        FULLSCREEN
    }

    private LayoutMode layoutMode = LayoutMode.OCCUPY_VIEW;

    public void setLayoutMode(LayoutMode layoutMode) {
        this.layoutMode = layoutMode;
    }

    public LayoutMode getLayoutMode() {
        return layoutMode;
    }
}
