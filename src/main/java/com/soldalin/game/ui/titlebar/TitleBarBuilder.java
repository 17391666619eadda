/*
 * Fills in a title bar view that the owning activity passes in. Each setter finds its child view
 * in the bar, sets it and returns this for chaining. Setting a back item or a title also makes the
 * bar visible; a background alone does not.
 */
package com.soldalin.game.ui.titlebar;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.soldalin.mlpp.R;

/**
 * 标题栏：页面在 initTitleBar 里设置返回键、标题和背景；什么都没设置的页面不显示标题栏
 */
public class TitleBarBuilder {

    /**
     * 标题栏左侧的按钮：文字和点击动作
     */
    public interface Item {
        /**
         * String resource id for the button text.
         */
        int getText();

        void onClick(Activity activity);
    }

    private final Activity activity;
    private final View bar;

    public TitleBarBuilder(Activity activity, View bar) {
        this.activity = activity;
        this.bar = bar;
    }

    public TitleBarBuilder setBackStyle(Item item) {
        TextView back = bar.findViewById(R.id.tvTitleBack);
        back.setText(item.getText());
        back.setVisibility(View.VISIBLE);
        // The click runs the item's action against the activity given to the constructor.
        back.setOnClickListener(v -> item.onClick(activity));
        bar.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBarBuilder setTitle(int titleRes) {
        ((TextView) bar.findViewById(R.id.tvTitle)).setText(titleRes);
        bar.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBarBuilder setBackground(int drawableRes) {
        bar.setBackgroundResource(drawableRes);
        return this;
    }
}
