/*
 * Ready-made title bar items; the back item shows the back string and finishes whichever activity
 * the bar belongs to.
 */
package com.soldalin.game.ui.titlebar;

import android.app.Activity;

import com.soldalin.mlpp.R;

/**
 * 常用的标题栏按钮
 */
public class TitleBarFactory {

    /**
     * 返回：关闭当前页面
     */
    public static TitleBarBuilder.Item defaultBack() {
        return new TitleBarBuilder.Item() {
            @Override public int getText() {
                return R.string.back;
            }

            @Override public void onClick(Activity activity) {
                activity.finish();
            }
        };
    }
}
