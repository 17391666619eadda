// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which no registry serves: the plain
// placeholder that every stand-in ad shows. Own code, written from BDLoaderImpl's calls.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * 占位广告视图：百度蓝底白字，文字写明广告商和广告类型
 */
final class Placeholder {

    /** 空广告位 id 时的错误码和信息 */
    static final int ERROR_CODE = 40001;
    static final String ERROR_MSG = "ad place id is empty";

    private Placeholder() {
    }

    static <T extends TextView> T style(T view, String word) {
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF2932E1);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    static TextView create(Context context, String word) {
        return style(new TextView(context), word);
    }

    /** 全屏浮层，加在 Activity 上 */
    static void addOverlay(Context activity, View view) {
        ((Activity) activity).addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static void remove(View view) {
        ViewParent parent = view == null ? null : view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
