package com.soldalin.game;

import android.annotation.SuppressLint;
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

    @Override
    protected View createContentView(ViewGroup parent, LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_setting, parent, false);
    }

    @Override
    protected void initTitleBar(TitleBarBuilder titleBar) {
        titleBar.setBackStyle(TitleBarFactory.defaultBack());
        titleBar.setTitle(R.string.title_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View root) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initListener() {
        clicks(R.id.tvAccountManager).subscribe(x -> ActivityNavigator.start(this, AccountManagerActivity.class));
        clicks(R.id.tvPersonalInfo).subscribe(x -> ActivityNavigator.start(this, PersonalInfoActivity.class));
        clicks(R.id.tvChangeAccount).subscribe(x -> ActivityNavigator.startWithIntent(this, LoginActivity.class, LoginActivity.build(true)));
    }
}
