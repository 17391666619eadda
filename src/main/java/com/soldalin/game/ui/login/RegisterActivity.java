/*
 * Account registration screen. It reads the account and password inputs and checks them with
 * InputValidator, then calls UserApi.accountRegister while a loading dialog shows. On success it
 * sets RESULT_OK, passes the response as JSON to AppNative through the main thread executor, and
 * closes. The isChangeAccount flag from the launch extras decides which native callback runs. On
 * failure the dialog closes and the error is shown as a toast.
 */
package com.soldalin.game.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.soldalin.game.AppNative;
import com.soldalin.game.data.MainThreadExecutor;
import com.soldalin.game.data.UserApi;
import com.soldalin.game.model.Response;
import com.soldalin.game.network.BaseObserver;
import com.soldalin.game.network.exception.ErrorThrowable;
import com.soldalin.game.ui.base.BaseActivity;
import com.soldalin.game.ui.base.StatusBarValue;
import com.soldalin.game.ui.titlebar.TitleBarBuilder;
import com.soldalin.game.ui.titlebar.TitleBarFactory;
import com.soldalin.game.util.BundleBuilder;
import com.soldalin.game.util.InputValidator;
import com.soldalin.game.util.ToastUtil;
import com.soldalin.mlpp.R;

/**
 * Description: 账号注册；注册成功即登录，和登录一样通知游戏并返回 RESULT_OK
 */
@SuppressLint("CheckResult") public class RegisterActivity extends BaseActivity {

    /**
     * Builds the launch extras; the key must match the one read in handleIntent.
     */
    public static Bundle build(boolean isChangeAccount) {
        return BundleBuilder.putBoolean("isChangeAccount", isChangeAccount).build();
    }

    /**
     * Set from the extras in handleIntent. False selects the login callback and true the
     * account-change callback.
     */
    private boolean isChangeAccount;
    private EditText accountInput, passwordInput;

    @Override protected View createContentView(ViewGroup container, LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_register, container, false);
    }

    @Override protected void initTitleBar(TitleBarBuilder titleBar) {
        titleBar.setBackStyle(TitleBarFactory.defaultBack());
        titleBar.setTitle(R.string.title_register);
    }

    @Override protected void initView(Bundle savedInstanceState, View root) {
        accountInput = findViewById(R.id.etAccount);
        passwordInput = findViewById(R.id.etPassword);
    }

    @Override protected void initData(Bundle savedInstanceState) {

    }

    @Override protected void initListener() {
        clicks(R.id.tvRegister).subscribe(this::onRegisterClick);
    }

    /**
     * Both inputs are trimmed before validation, so surrounding spaces are neither checked nor
     * sent. Each validator shows its own message and returns true on bad input, so a rejected
     * field ends the click with no request.
     */
    private void onRegisterClick(Object x) throws Exception {
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (InputValidator.isInvalidAccount(account)) return;
        if (InputValidator.isInvalidPassword(password)) return;
        showLoadingDialog();
        UserApi.accountRegister(account, password)
            .compose(bindToLifecycle())
            .subscribe(new BaseObserver<Response<Object>>() {
                @Override public void onFailure(ErrorThrowable e) {
                    closeLoadingDialog();
                    ToastUtil.showError(e);
                }

                @Override public void onSuccess(Response<Object> value) {
                    closeLoadingDialog();
                    // The result is set before finish so the caller sees RESULT_OK. The native
                    // callback is queued on the main thread executor instead of being called
                    // inline, and finish runs right after queuing it.
                    setResult(RESULT_OK);
                    MainThreadExecutor.getInstance().execute(() -> {
                        if (isChangeAccount) {
                            // The whole Response is serialized with Gson, not just its payload.
                            AppNative.changeUserNativeCallback(new Gson().toJson(value));
                        } else {
                            AppNative.loginNativeCallback(true, new Gson().toJson(value));
                        }
                    });
                    finish();
                }
            });
    }

    @Override public void handleIntent(Bundle extras) {
        // A missing key reads as false, which is the plain login path.
        isChangeAccount = extras.getBoolean("isChangeAccount");
    }

    @Override public void initStatusBar(StatusBarValue value) {
        super.initStatusBar(value);
        value.setLayoutMode(StatusBarValue.LayoutMode.OCCUPY_VIEW);
    }
}
