/*
 * Lets the user edit their nickname. initView binds the input and UID views, and initData then
 * fills them from the cached UserInfo, so it depends on initView having run first. A tap on the
 * modify button runs submitNickname, which normalizes and validates the text, rejects it when
 * SensitiveWordChecker flags it, and sends it with the current avatar through UserApi. On success
 * the cached UserInfo is updated in UserManager, the new info is passed as JSON to AppNative on
 * the main thread, and the screen closes with RESULT_OK.
 */
package com.soldalin.game.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldalin.game.AppNative;
import com.soldalin.game.model.Response;
import com.soldalin.game.model.UserInfo;
import com.soldalin.game.network.BaseObserver;
import com.soldalin.game.network.exception.ErrorThrowable;
import com.soldalin.game.ui.base.BaseActivity;
import com.soldalin.game.ui.base.StatusBarValue;
import com.soldalin.game.ui.titlebar.TitleBarBuilder;
import com.soldalin.game.ui.titlebar.TitleBarFactory;
import com.soldalin.game.util.RegexUtils;
import com.soldalin.game.util.SensitiveWordChecker;
import com.soldalin.game.util.ToastUtil;
import com.soldalin.game.util.InputValidator;
import com.soldalin.game.data.MainThreadExecutor;
import com.soldalin.game.data.UserApi;
import com.soldalin.game.data.UserManager;
import com.soldalin.mlpp.R;

public class ChangeNicknameActivity extends BaseActivity {
    private EditText nicknameInput;
    private TextView uidView;

    @Override protected View createContentView(ViewGroup container, LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_account_nickname, container, false);
    }

    /**
     * If no user is cached, both views keep their layout defaults.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        UserInfo info = UserManager.getInstance().getUserInfo();
        if (null != info) {
            nicknameInput.setText(info.getNickname());
            uidView.setText(info.uuid);
        }
    }

    @Override protected void initTitleBar(TitleBarBuilder titleBar) {
        titleBar.setBackStyle(TitleBarFactory.defaultBack());
        titleBar.setTitle(R.string.title_nickname);
    }

    @Override protected void initView(Bundle savedInstanceState, View root) {
        nicknameInput = findViewById(R.id.etAccount);
        uidView = findViewById(R.id.tvUId);
    }

    @SuppressLint("CheckResult") @Override protected void initListener() {
        clicks(R.id.tvModify).subscribe(this::submitNickname);
    }

    private void submitNickname(Object x) throws Exception {
        // The text is trimmed before it is normalized, so surrounding spaces never reach the
        // validator, the word check or the server.
        String nickname = RegexUtils.normalize(nicknameInput.getText().toString().trim());
        // Invalid input stops the submit before the loading dialog opens or any request is sent.
        if (InputValidator.isInvalidNickname(nickname)) return;
        if (SensitiveWordChecker.check(this, nickname,
            SensitiveWordChecker.MODE_DEFAULT)) {
            ToastUtil.show("昵称包含敏感词汇");
            return;
        }
        showLoadingDialog();
        // The avatar is sent unchanged alongside the new nickname, and bindToLifecycle ties the
        // request to this activity's lifecycle.
        UserApi.updateNickname(nickname, UserManager.getInstance().getUserInfo().avatar)
            .compose(bindToLifecycle())
            .subscribe(new BaseObserver<Response<Object>>() {
                @Override public void onFailure(ErrorThrowable e) {
                    closeLoadingDialog();
                    ToastUtil.showError(e);
                }

                @Override public void onSuccess(Response<Object> value) {
                    closeLoadingDialog();
                    // The cached object is edited in place and then stored again through
                    // updateUserInfo, so later reads from UserManager return the new nickname.
                    UserInfo info = UserManager.getInstance().getUserInfo();
                    if (null != info) {
                        info.nickname = nickname;
                        UserManager.getInstance().updateUserInfo(info);
                    }
                    // The native callback is posted through MainThreadExecutor, with the user info
                    // serialized to JSON by Gson.
                    MainThreadExecutor.getInstance().execute(() -> {
                        AppNative.refreshUserInfoCallBack(new Gson().toJson(info));
                    });
                    setResult(RESULT_OK);
                    // SensitiveWordChecker.reset is called only on this success path, after the
                    // result is set and before the screen closes.
                    SensitiveWordChecker.reset();
                    finish();
                }
            });
    }

    @Override public void initStatusBar(StatusBarValue value) {
        super.initStatusBar(value);
        value.setLayoutMode(StatusBarValue.LayoutMode.OCCUPY_VIEW);
    }
}
