/*
 * Signs in with an account name and password. isChangeAccount comes from the launch extras through
 * handleIntent and is kept across recreation by Icepick state. It decides which login variant
 * UserApi uses and which AppNative callback receives the response, and RegisterActivity is handed
 * the same flag. A successful login, or a RESULT_OK from RegisterActivity opened under
 * REGISTER_REQUEST_CODE, ends this screen with RESULT_OK so the caller can close too.
 */
package com.soldalin.game.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.soldalin.game.AppNative;
import com.soldalin.game.model.Response;
import com.soldalin.game.network.BaseObserver;
import com.soldalin.game.network.exception.ErrorThrowable;
import com.soldalin.game.ui.base.BaseActivity;
import com.soldalin.game.ui.base.StatusBarValue;
import com.soldalin.game.util.ToastUtil;
import com.soldalin.game.util.InputValidator;
import com.soldalin.game.util.BundleBuilder;
import com.soldalin.game.util.ActivityNavigator;
import com.soldalin.game.data.MainThreadExecutor;
import com.soldalin.game.data.UserApi;
import com.soldalin.mlpp.R;

import icepick.State;

/**
 * Description: 账号登录
 */
@SuppressLint("CheckResult") public class LoginAccountActivity extends BaseActivity {
    /**
     * Request code of RegisterActivity, checked in onActivityResult: a registration also ends the
     * login flow.
     */
    private static int REGISTER_REQUEST_CODE = 257;

    /**
     * Builds the extras this activity expects; the key must match the one read in handleIntent.
     */
    public static Bundle build(boolean isChangeAccount) {
        return BundleBuilder.putBoolean("isChangeAccount", isChangeAccount).build();
    }

    @State
    boolean isChangeAccount;
    private EditText accountInput, passwordInput;

    @Override
    protected View createContentView(ViewGroup container, LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_login_account, container, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState, View root) {
        accountInput = findViewById(R.id.etAccount);
        passwordInput = findViewById(R.id.etPassword);
    }

    @Override
    protected void initListener() {
        clicks(R.id.tvBack).subscribe(this::onBackClick);
        clicks(R.id.btnRegister).subscribe(this::onRegisterClick);
        CheckBox toggle = findViewById(R.id.cbViewPsd);
        toggle.setOnCheckedChangeListener(this::togglePasswordVisible);
        clicks(R.id.tvLogin).subscribe(this::onLoginClick);
    }

    private void onBackClick(Object x) throws Exception {
        finish();
    }

    /**
     * RegisterActivity receives the same isChangeAccount flag as this screen.
     */
    private void onRegisterClick(Object x) throws Exception {
        ActivityNavigator.startForResult(this, RegisterActivity.class, RegisterActivity.build(isChangeAccount), REGISTER_REQUEST_CODE);
    }

    private void togglePasswordVisible(CompoundButton view, boolean checked) {
        passwordInput.setInputType(
            InputType.TYPE_CLASS_TEXT | (checked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        passwordInput.setCursorVisible(true);
        passwordInput.setSelection(passwordInput.length());
    }

    /**
     * Both fields are trimmed and the account is validated before the password; the first invalid
     * value ends the click without sending a request.
     */
    private void onLoginClick(Object x) throws Exception {
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (InputValidator.isInvalidAccount(account)) return;
        if (InputValidator.isInvalidPassword(password)) return;
        login(account, password);
    }

    private void login(String account, String password) {
        showLoadingDialog();
        UserApi.login(account, password, isChangeAccount)
            .compose(bindToLifecycle())
            .subscribe(new BaseObserver<Response<Object>>() {
                @Override public void onFailure(ErrorThrowable e) {
                    closeLoadingDialog();
                    ToastUtil.showError(e);
                }

                @Override public void onSuccess(Response<Object> value) {
                    closeLoadingDialog();
                    // The result is set before the native callback is posted and before finish, so
                    // the caller receives RESULT_OK whenever the executor runs the callback.
                    setResult(RESULT_OK);
                    MainThreadExecutor.getInstance().execute(() -> {
                        notifyNative(value);
                    });
                    finish();
                }

                // The whole Response is serialized by Gson and handed to native code: to
                // changeUserNativeCallback in change-account mode, otherwise to
                // loginNativeCallback with true.
                private void notifyNative(Response response) {
                    if (isChangeAccount) {
                        AppNative.changeUserNativeCallback(new Gson().toJson(response));
                    } else {
                        AppNative.loginNativeCallback(true, new Gson().toJson(response));
                    }
                }
            });
    }

    @Override
    public void handleIntent(Bundle extras) {
        // A missing key yields false, which means a normal login rather than an account change.
        isChangeAccount = extras.getBoolean("isChangeAccount");
    }

    @Override
    public void initStatusBar(StatusBarValue value) {
        super.initStatusBar(value);
        value.setLayoutMode(StatusBarValue.LayoutMode.FULLSCREEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed registration leaves this screen open for another attempt.
        if (resultCode == RESULT_OK && requestCode == REGISTER_REQUEST_CODE) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
