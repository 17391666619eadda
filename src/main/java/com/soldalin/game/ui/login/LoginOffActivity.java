/*
 * Account deletion page. A click on tvLoginOff opens a CommonDialog, and its confirm button calls
 * loginOff, which shows the loading dialog and subscribes to UserApi.logout bound to this page's
 * lifecycle. On success it queues AppNative.loginOff and finishes. On failure it shows the error
 * and keeps the page open for another try.
 */
package com.soldalin.game.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldalin.game.AppNative;
import com.soldalin.game.data.MainThreadExecutor;
import com.soldalin.game.data.UserApi;
import com.soldalin.game.model.Response;
import com.soldalin.game.network.BaseObserver;
import com.soldalin.game.network.exception.ErrorThrowable;
import com.soldalin.game.ui.base.BaseActivity;
import com.soldalin.game.ui.base.StatusBarValue;
import com.soldalin.game.ui.dialog.CommonDialog;
import com.soldalin.game.ui.titlebar.TitleBarBuilder;
import com.soldalin.game.ui.titlebar.TitleBarFactory;
import com.soldalin.game.util.ToastUtil;
import com.soldalin.mlpp.R;

/**
 * 注销账号：确认后退出登录（UserApi.logout 同时清除本机保存的用户），通知游戏（AppNative.loginOff），
 * 返回 RESULT_OK
 */
public class LoginOffActivity extends BaseActivity {

    @Override protected View createContentView(ViewGroup container, LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_login_off, container, false);
    }

    @Override protected void initTitleBar(TitleBarBuilder titleBar) {
        titleBar.setBackStyle(TitleBarFactory.defaultBack());
        titleBar.setTitle(R.string.title_login_off);
    }

    @Override public void initStatusBar(StatusBarValue value) {
        super.initStatusBar(value);
        // Sets the same value as the default, so the layout sits below the status bar.
        value.setLayoutMode(StatusBarValue.LayoutMode.OCCUPY_VIEW);
    }

    @Override protected void initView(Bundle savedInstanceState, View root) {
    }

    @Override protected void initData(Bundle savedInstanceState) {
    }

    @SuppressLint("CheckResult") @Override protected void initListener() {
        // Every click opens a fresh confirmation dialog.
        clicks(R.id.tvLoginOff).subscribe(this::confirmLoginOff);
    }

    private void confirmLoginOff(Object x) {
        CommonDialog.create(this)
            .setMessage(R.string.login_off_confirm)
            .setCancelText(R.string.login_off_cancel)
            .setConfirmText(R.string.login_off_ok)
            .setConfirmClickListener(this::loginOff)
            .show();
    }

    private void loginOff(View view) {
        showLoadingDialog();
        // If the page is destroyed before a reply arrives, bindToLifecycle ends the stream early.
        UserApi.logout()
            .compose(bindToLifecycle())
            .subscribe(new BaseObserver<Response<Object>>() {
                // The page stays open, so the user can confirm again.
                @Override public void onFailure(ErrorThrowable e) {
                    closeLoadingDialog();
                    ToastUtil.showError(e);
                }

                @Override public void onSuccess(Response<Object> value) {
                    closeLoadingDialog();
                    // Going through MainThreadExecutor puts the call on the pending list as well
                    // as the main-thread queue, and it still runs only once.
                    MainThreadExecutor.getInstance().execute(AppNative::loginOff);
                    // The result must be set before finish for the caller to receive it.
                    setResult(RESULT_OK);
                    finish();
                }
            });
    }
}
