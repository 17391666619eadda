/*
 * Builds a two-button message dialog. The constructor inflates dialog_common and wires both
 * buttons, and the fluent setters fill text views by id, which works because setContentView ran
 * first. Confirm dismisses before calling the listener, so the listener runs with the dialog
 * already closed. With no listener, confirm only closes the dialog.
 */
package com.soldalin.game.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.soldalin.mlpp.R;

/**
 * 通用提示框：一段文字，取消和确定两个按钮；两个按钮都会关闭提示框，确定再调用它的监听
 */
public class CommonDialog extends Dialog {

    private View.OnClickListener confirmClickListener;

    private CommonDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        // A back press also closes the dialog without calling the confirm listener.
        findViewById(R.id.tvDialogCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvDialogConfirm).setOnClickListener(v -> {
            dismiss();
            if (confirmClickListener != null) {
                confirmClickListener.onClick(v);
            }
        });
    }

    public static CommonDialog create(Activity activity) {
        return new CommonDialog(activity);
    }

    public CommonDialog setMessage(int textRes) {
        ((TextView) findViewById(R.id.tvDialogMessage)).setText(textRes);
        return this;
    }

    public CommonDialog setCancelText(int textRes) {
        ((TextView) findViewById(R.id.tvDialogCancel)).setText(textRes);
        return this;
    }

    public CommonDialog setConfirmText(int textRes) {
        ((TextView) findViewById(R.id.tvDialogConfirm)).setText(textRes);
        return this;
    }

    public CommonDialog setConfirmClickListener(View.OnClickListener listener) {
        confirmClickListener = listener;
        return this;
    }
}
