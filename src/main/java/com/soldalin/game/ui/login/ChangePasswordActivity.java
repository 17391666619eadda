/*
 * Lets the user set or change the password of their account. initData shows the cached UID. If the
 * cached account name is empty, the account field stays editable with a hint, so a name is chosen
 * along with the password; otherwise the field is locked to the existing name in grey. Two check
 * boxes switch each password field between hidden and visible text. submitPassword validates the
 * account, password and confirmation in that order, then calls UserApi.changePassword; on success
 * it fills an empty cached account name, shows the server message and closes.
 */
package com.soldalin.game.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.soldalin.game.model.Response;
import com.soldalin.game.model.UserInfo;
import com.soldalin.game.network.BaseObserver;
import com.soldalin.game.network.exception.ErrorThrowable;
import com.soldalin.game.ui.base.BaseActivity;
import com.soldalin.game.ui.base.StatusBarValue;
import com.soldalin.game.ui.titlebar.TitleBarBuilder;
import com.soldalin.game.ui.titlebar.TitleBarFactory;
import com.soldalin.game.util.ToastUtil;
import com.soldalin.game.util.InputValidator;
import com.soldalin.game.data.UserApi;
import com.soldalin.game.data.UserManager;
import com.soldalin.mlpp.R;

@SuppressLint("CheckResult") public class ChangePasswordActivity extends BaseActivity {
    private EditText passwordInput, confirmPasswordInput, accountInput;
    private TextView uidView;

    @Override protected View createContentView(ViewGroup container, LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_account_password, container, false);
    }

    @Override protected void initData(Bundle savedInstanceState) {
        UserInfo info = UserManager.getInstance().getUserInfo();
        if (null != info) {
            uidView.setText(info.uuid);
            // An empty account means none has been set yet, so the user has to type one; otherwise
            // the account is shown read-only in grey.
            if (TextUtils.isEmpty(info.account)) {
                accountInput.setTextColor(getResources().getColor(R.color.c_333333));
                accountInput.setHint(R.string.login_account_hint);
                accountInput.setEnabled(true);
            } else {
                accountInput.setEnabled(false);
                accountInput.setText(info.account);
                accountInput.setTextColor(getResources().getColor(R.color.C_9B9B9B));
            }
        }
    }

    @Override protected void initTitleBar(TitleBarBuilder titleBar) {
        titleBar.setBackStyle(TitleBarFactory.defaultBack());
        titleBar.setTitle(R.string.title_password);
    }

    @Override protected void initView(Bundle savedInstanceState, View root) {
        passwordInput = findViewById(R.id.etPassword);
        confirmPasswordInput = findViewById(R.id.etConfirmPwd);
        uidView = findViewById(R.id.tvUId);
        accountInput = findViewById(R.id.etAccount);
    }

    @Override protected void initListener() {
        CheckBox passwordToggle = findViewById(R.id.cbPwd);
        passwordToggle.setOnCheckedChangeListener(this::togglePasswordVisible);
        CheckBox confirmToggle = findViewById(R.id.cbConfirmPwd);
        confirmToggle.setOnCheckedChangeListener(this::toggleConfirmVisible);
        clicks(R.id.tvModify).subscribe(this::submitPassword);
    }

    private void togglePasswordVisible(CompoundButton view, boolean checked) {
        // TYPE_CLASS_TEXT is combined with either the visible or the hidden password variation,
        // and a checked box shows the text.
        passwordInput.setInputType(
            InputType.TYPE_CLASS_TEXT | (checked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // After the input type changes, the cursor is made visible and moved to the end of the
        // current text, for example to position 8 for an 8-character password.
        passwordInput.setCursorVisible(true);
        passwordInput.setSelection(passwordInput.length());
    }

    private void toggleConfirmVisible(CompoundButton view, boolean checked) {
        confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | (checked
            ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            : (InputType.TYPE_TEXT_VARIATION_PASSWORD)));
        confirmPasswordInput.setCursorVisible(true);
        confirmPasswordInput.setSelection(confirmPasswordInput.length());
    }

    /**
     * All three values are trimmed, so a password typed with surrounding spaces is compared and
     * sent without them.
     */
    private void submitPassword(Object x) throws Exception {
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        // The checks stop at the first failure, so the mismatch is tested only once both the
        // account and the password are valid.
        if (InputValidator.isInvalidAccount(account)) return;
        if (InputValidator.isInvalidPassword(password)) return;
        if (InputValidator.isPasswordMismatch(password, confirmPassword)) return;
        showLoadingDialog();
        UserApi.changePassword(account, password)
            .compose(bindToLifecycle())
            .subscribe(new BaseObserver<Response<Object>>() {
                @Override public void onFailure(ErrorThrowable e) {
                    closeLoadingDialog();
                    ToastUtil.showError(e);
                }

                @Override public void onSuccess(Response<Object> value) {
                    closeLoadingDialog();
                    UserInfo info = UserManager.getInstance().getUserInfo();
                    // Only an empty cached account is filled, taken again from the account field;
                    // an account that already exists is left unchanged.
                    if (TextUtils.isEmpty(info.account)) {
                        info.account = accountInput.getText().toString().trim();
                    }
                    // The toast shows the server's msg rather than a local string.
                    ToastUtil.show(value.msg);
                    finish();
                }
            });
    }

    @Override public void initStatusBar(StatusBarValue value) {
        super.initStatusBar(value);
        value.setLayoutMode(StatusBarValue.LayoutMode.OCCUPY_VIEW);
    }
}
