/*
 * Collects a feedback message and an optional phone number and sends them as one "feedback" event
 * through EventReporter. It then shows a toast and closes. initView binds the two inputs that the
 * submit handler later reads.
 */
package com.soldalin.game.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.soldalin.game.ui.base.BaseActivity;
import com.soldalin.game.ui.base.StatusBarValue;
import com.soldalin.game.ui.titlebar.TitleBarBuilder;
import com.soldalin.game.ui.titlebar.TitleBarFactory;
import com.soldalin.game.util.ToastUtil;
import com.soldalin.game.data.EventReporter;
import com.soldalin.mlpp.R;

public class FeedbackActivity extends BaseActivity {
    private EditText messageInput;
    private EditText phoneInput;

    @Override
    protected View createContentView(ViewGroup parent, LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_feedback, parent, false);
    }

    @Override
    protected void initTitleBar(TitleBarBuilder titleBar) {
        titleBar.setBackStyle(TitleBarFactory.defaultBack());
        titleBar.setTitle(R.string.title_feedback);
    }

    @Override
    public void initStatusBar(StatusBarValue statusBar) {
        super.initStatusBar(statusBar);
        // OCCUPY_VIEW keeps the content below the status bar.
        statusBar.setLayoutMode(StatusBarValue.LayoutMode.OCCUPY_VIEW);
    }

    @Override
    protected void initView(Bundle bundle, View rootView) {
        messageInput = findViewById(R.id.etMessage);
        phoneInput = findViewById(R.id.etPhone);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initListener() {
        // Each tap on the submit view runs submitFeedback.
        clicks(R.id.tvSubmit).subscribe(this::submitFeedback);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Both inputs are trimmed. A blank message shows a hint and keeps the screen open, while the
     * phone may be empty.
     */
    private void submitFeedback(Object x) throws Exception {
        String msg = messageInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.show(R.string.tip_feedback);
            return;
        }
        //提交反馈
        EventReporter.getInstance().report("feedback", "content|" + msg + "|contact|" + phone, FeedbackActivity.class.getSimpleName());
        ToastUtil.show(R.string.feedback_submit_success);
        // Closes only after reporting, so a blank message never reaches this point.
        finish();
    }
}
