/*
 * Runs the entry screen of the login flow, offering WeChat and QQ sign-in through SocialComponent,
 * a link to account login and, when allowed, a link to registration. Every entry first passes
 * rejectIfNotAgreed, which blocks the action while the agreement box is unchecked. Third-party
 * sign-ins record loginPlatform before authorizing, and handleLoginResult then sends the returned
 * code or token with that value to UserApi.loginWithThird. Account login and registration run in
 * child screens opened for a result. A successful path, direct or from a child returning
 * RESULT_OK, sets RESULT_OK and closes this screen, while isChangeAccount picks the native
 * callback and is passed to every child.
 */
package com.soldalin.game.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.norrovex.socialcore.SocialComponent;
import com.norrovex.socialcore.listener.ResultListener;
import com.norrovex.socialcore.model.ShareResult;
import com.soldalin.game.AppNative;
import com.soldalin.game.app.AppConstants;
import com.soldalin.game.model.AdConfig;
import com.soldalin.game.model.Response;
import com.soldalin.game.model.UserInfo;
import com.soldalin.game.model.WebData;
import com.soldalin.game.network.BaseObserver;
import com.soldalin.game.network.exception.ErrorThrowable;
import com.soldalin.game.ui.base.BaseActivity;
import com.soldalin.game.ui.base.StatusBarValue;
import com.soldalin.game.ui.dialog.CommonDialog;
import com.soldalin.game.ui.web.WebActivity;
import com.soldalin.game.util.ToastUtil;
import com.soldalin.game.util.BundleBuilder;
import com.soldalin.game.util.ActivityNavigator;
import com.soldalin.game.data.MainThreadExecutor;
import com.soldalin.game.data.UserApi;
import com.soldalin.game.data.UserManager;
import com.soldalin.mlpp.R;

import icepick.State;

@SuppressLint("CheckResult") public class LoginActivity extends BaseActivity {
    private CheckBox agreementCheckBox;
    private TextView registerView;
    private View registerHint;
    /**
     * Two distinct request codes let onActivityResult accept a result from either
     * LoginAccountActivity or RegisterActivity.
     */
    private static int LOGIN_ACCOUNT_REQUEST_CODE = 257, REGISTER_REQUEST_CODE = 258;

    public static Bundle build(boolean isChangeAccount) {
        return BundleBuilder.putBoolean("isChangeAccount", isChangeAccount).build();
    }

    @State
    boolean isChangeAccount;
    /**
     * Each third-party click overwrites this before authorizing, so handleLoginResult sends the
     * value of the most recent attempt; 4 is the value the WeChat click sets.
     */
    private int loginPlatform = 4;

    @Override protected View createContentView(ViewGroup container, LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_login, container, false);
    }

    /**
     * setupAgreementText runs before the user check, so the agreement links are set up even when
     * no user is cached.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        setupAgreementText();
        UserInfo info = UserManager.getInstance().getUserInfo();
        if (null != info) {
            AdConfig config = UserManager.getInstance().getAdConfig();
            // Registration is shown only when an ad config exists, that config allows account
            // registration, and the cached user has no account yet; with no cached user, both
            // views keep their layout visibility.
            registerView.setVisibility((null != config && config.isAccountRegister()) && TextUtils.isEmpty(
                info.account) ? View.VISIBLE : View.GONE);
            registerHint.setVisibility((null != config && config.isAccountRegister()) && TextUtils.isEmpty(
                info.account) ? View.VISIBLE : View.GONE);
        }
    }

    @Override protected void initView(Bundle savedInstanceState, View root) {
        agreementCheckBox = findViewById(R.id.cbAgreement);
        registerView = findViewById(R.id.tvRegister);
        registerHint = findViewById(R.id.vRegister);
    }

    @Override protected void initListener() {
        clicks(R.id.ivClose).subscribe(this::onCloseClick);
        clicks(R.id.ivLoginWx).subscribe(this::onWeChatLoginClick);
        clicks(R.id.ivLoginQQ).subscribe(this::onQqLoginClick);
        clicks(R.id.tvAccount).subscribe(this::onAccountLoginClick);
        clicks(registerView).subscribe(this::onRegisterClick);
    }

    /**
     * Joins four strings into the agreement text and makes the second and fourth parts clickable
     * links to the terms and privacy pages.
     */
    private void setupAgreementText() {
        String one = getString(R.string.login_agreement_one);
        String two = getString(R.string.login_agreement_two);
        String three = getString(R.string.login_agreement_three);
        String four = getString(R.string.login_agreement_four);
        int oneLength = one.length();
        int twoLength = two.length();
        int threeLength = three.length();
        int fourLength = four.length();
        // The offsets are cumulative: with parts of lengths 5, 4, 3 and 6, the terms link spans 5
        // to 9 and the privacy link spans 12 to 18 of the 18-character text.
        int agreementStart = oneLength;
        int agreementEnd = agreementStart + twoLength;
        int privacyStart = agreementEnd + threeLength;
        int privacyEnd = privacyStart + fourLength;
        StringBuffer buffer = new StringBuffer(one).append(two).append(three).append(four);
        SpannableStringBuilder builder = new SpannableStringBuilder(buffer.toString());
        builder.setSpan(new ClickableSpan() {
            @Override public void onClick(@NonNull View widget) {
                ActivityNavigator.startWithIntent(LoginActivity.this, WebActivity.class,
                    WebActivity.build(WebData.newInstance(AppConstants.TERMS_URL)));
            }
        }, agreementStart, agreementEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override public void onClick(@NonNull View widget) {
                ActivityNavigator.startWithIntent(LoginActivity.this, WebActivity.class,
                    WebActivity.build(WebData.newInstance(AppConstants.PRIVACY_URL)));
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod forwards touches on the text to the ClickableSpans; without it,
        // tapping a span would do nothing.
        agreementCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        agreementCheckBox.setText(builder);
    }

    private void onCloseClick(Object x) throws Exception {
        finish();
    }

    private void onWeChatLoginClick(Object x) throws Exception {
        if (rejectIfNotAgreed()) return;
        loginPlatform = 4;
        // The result of the WeChat authorization arrives in handleLoginResult through the
        // listener.
        SocialComponent.getInstance()
            .authorize(this, "wei_xin", "login_wx",
                createLoginListener());
    }

    private void onQqLoginClick(Object x) throws Exception {
        if (rejectIfNotAgreed()) return;
        loginPlatform = 5;
        SocialComponent.getInstance()
            .authorize(this, "qq", "login_qq", createLoginListener());
    }

    private void onAccountLoginClick(Object x) throws Exception {
        if (rejectIfNotAgreed()) return;
        ActivityNavigator.startForResult(this, LoginAccountActivity.class, LoginAccountActivity.build(isChangeAccount), LOGIN_ACCOUNT_REQUEST_CODE);
    }

    private void onRegisterClick(Object x) throws Exception {
        if (rejectIfNotAgreed()) return;
        ActivityNavigator.startForResult(this, RegisterActivity.class, RegisterActivity.build(isChangeAccount), REGISTER_REQUEST_CODE);
    }

    private ResultListener createLoginListener() {
        return this::handleLoginResult;
    }

    /**
     * Only code 100 goes on to the server; any other code is just logged, and the screen stays
     * open with no dialog.
     */
    private void handleLoginResult(ShareResult shareResult) {
        Log.i("--------------->",
            "getResultListener: " + shareResult.getMessage() + " , " + shareResult.getCode());
        if (shareResult.getCode() == 100) {
            showLoadingDialog();
            // The data map carries a WeChat code or a QQ token. The code is used when it is
            // non-empty, otherwise the token; for example, a QQ result with no "wx_login_code"
            // entry sends its token.
            String code = (String) shareResult.getData().get("wx_login_code");
            String token = (String) shareResult.getData().get("qq_login_token");
            UserApi.loginWithThird(TextUtils.isEmpty(code) ? token : code, loginPlatform,
                isChangeAccount)
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<Response<Object>>() {
                    @Override public void onFailure(ErrorThrowable e) {
                        closeLoadingDialog();
                        ToastUtil.showError(e);
                    }

                    @Override public void onSuccess(Response<Object> value) {
                        closeLoadingDialog();
                        MainThreadExecutor.getInstance().execute(() -> {
                            notifyNative(value);
                        });
                        setResult(RESULT_OK);
                        finish();
                    }

                    // The whole Response goes to changeUserNativeCallback in change-account mode,
                    // and otherwise to loginNativeCallback with true.
                    private void notifyNative(Response response) {
                        if (isChangeAccount) {
                            AppNative.changeUserNativeCallback(new Gson().toJson(response));
                        } else {
                            AppNative.loginNativeCallback(true, new Gson().toJson(response));
                        }
                    }
                });
        }
    }

    /**
     * Returns true when the action has to stop. The dialog's confirm button only ticks the box, so
     * the user still has to tap the entry again.
     */
    private boolean rejectIfNotAgreed() {
        if (!agreementCheckBox.isChecked()) {
            CommonDialog dialog = CommonDialog.create(this);
            dialog.setMessage(R.string.dialog_check_agreement);
            dialog.setCancelText(R.string.dialog_no);
            dialog.setConfirmText(R.string.dialog_yes);
            dialog.setConfirmClickListener(this::checkAgreementBox);
            dialog.show();
            return true;
        }
        return false;
    }

    private void checkAgreementBox(View v) {
        agreementCheckBox.setChecked(true);
    }

    /**
     * A missing key yields false, which means a normal login.
     */
    @Override public void handleIntent(Bundle extras) {
        isChangeAccount = extras.getBoolean("isChangeAccount");
    }

    @Override public void initStatusBar(StatusBarValue value) {
        super.initStatusBar(value);
        value.setLayoutMode(StatusBarValue.LayoutMode.FULLSCREEN);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either child closes this screen only by returning RESULT_OK; backing out of account
        // login, for example, leaves it open.
        if (resultCode == RESULT_OK && (requestCode == LOGIN_ACCOUNT_REQUEST_CODE || requestCode == REGISTER_REQUEST_CODE)) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
