/*
 * Settings screen built on the BaseActivity template: a content layout, a title bar with a back
 * button, and click streams for three entries. The account manager is started for a result, and
 * only an OK answer to REQUEST_ACCOUNT_MANAGER also closes this screen. The personal info and
 * change account entries just start their activities.
 */
package com.soldalin.game;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldalin.game.ui.PersonalInfoActivity;
import com.soldalin.game.ui.base.BaseActivity;
import com.soldalin.game.ui.login.AccountManagerActivity;
import com.soldalin.game.ui.login.LoginActivity;
import com.soldalin.game.ui.titlebar.TitleBarBuilder;
import com.soldalin.game.ui.titlebar.TitleBarFactory;
import com.soldalin.game.util.ActivityNavigator;
import com.soldalin.mlpp.R;

/**
 * 设置（AppNative.setting 打开）：账号管理、个人信息和切换账号
 */
public class SettingActivity extends BaseActivity {

    /**
     * Links the account manager launch to its answer in onActivityResult.
     */
    private static final int REQUEST_ACCOUNT_MANAGER = 1;

    @Override
    protected View createContentView(ViewGroup parent, LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_setting, parent, false);
    }

    @Override
    protected void initTitleBar(TitleBarBuilder titleBar) {
        titleBar.setBackStyle(TitleBarFactory.defaultBack());
        titleBar.setTitle(R.string.title_setting);
    }

    /**
     * Nothing to prepare: the screen keeps no state of its own.
     */
    @Override
    protected void initView(Bundle savedInstanceState, View root) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * CheckResult is suppressed because the Disposables returned by subscribe are not stored.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initListener() {
        clicks(R.id.tvAccountManager).subscribe(x -> ActivityNavigator.startForResult(this, AccountManagerActivity.class, null, REQUEST_ACCOUNT_MANAGER));
        clicks(R.id.tvPersonalInfo).subscribe(x -> ActivityNavigator.start(this, PersonalInfoActivity.class));
        // LoginActivity.build(true) supplies the intent that starts the login screen.
        clicks(R.id.tvChangeAccount).subscribe(x -> ActivityNavigator.startWithIntent(this, LoginActivity.class, LoginActivity.build(true)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 账号已注销：设置页也关闭，回到游戏
        if (requestCode == REQUEST_ACCOUNT_MANAGER && resultCode == RESULT_OK) {
            finish();
        }
    }
}
