/*
 * Shows the account management screen, whose two entries lead to the change-password screen and to
 * LoginOffActivity. The change-password screen is opened plainly. LoginOffActivity is opened for a
 * result under request code 17. When that result comes back as RESULT_OK, this screen reports
 * RESULT_OK to its own caller and closes, which passes the outcome one step up the activity stack.
 */
package com.soldalin.game.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.soldalin.game.ui.base.BaseActivity;
import com.soldalin.game.ui.base.StatusBarValue;
import com.soldalin.game.ui.titlebar.TitleBarBuilder;
import com.soldalin.game.ui.titlebar.TitleBarFactory;
import com.soldalin.game.util.ActivityNavigator;
import com.soldalin.mlpp.R;

/**
 * Description: 账号管理
 */
public class AccountManagerActivity extends BaseActivity {
    @Override protected View createContentView(ViewGroup container, LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_account_manager, container, false);
    }

    @Override protected void initData(Bundle savedInstanceState) {

    }

    @Override protected void initTitleBar(TitleBarBuilder titleBar) {
        titleBar.setBackStyle(TitleBarFactory.defaultBack());
        titleBar.setTitle(R.string.title_account_manager);
        titleBar.setBackground(R.drawable.bg_title);
    }

    @Override protected void initView(Bundle savedInstanceState, View root) {

    }

    @Override protected void initListener() {
        clicks(R.id.tvChangePwd).subscribe(this::openChangePassword);
        clicks(R.id.tvMoreClick).subscribe(this::openLogOff);
    }

    private void openChangePassword(Object x) throws Exception {
        ActivityNavigator.start(this, ChangePasswordActivity.class);
    }

    private void openLogOff(Object x) throws Exception {
        // The null extras mean LoginOffActivity receives no arguments, and 17 must match the
        // request code checked in onActivityResult below.
        ActivityNavigator.startForResult(this, LoginOffActivity.class, null, 17);
    }

    @Override public void initStatusBar(StatusBarValue value) {
        super.initStatusBar(value);
        value.setLayoutMode(StatusBarValue.LayoutMode.OCCUPY_VIEW);
    }

    /**
     * Only a RESULT_OK for request 17 closes this screen; cancelling LoginOffActivity, or a result
     * from any other request, leaves it open.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 17) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
