/*
 * Each check shows a reason and returns true when the input fails, or false when it passes, so
 * callers return on true. Passwords must be 6-20 characters and nicknames at most 12.
 */
package com.soldalin.game.util;

import android.text.TextUtils;

import com.soldalin.mlpp.R;

/**
 * 输入检查：不合格时提示原因并返回 true
 */
public class InputValidator {

    // 账号：4-20 位字母、数字或下划线
    private static final String ACCOUNT_PATTERN = "[A-Za-z0-9_]{4,20}";
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 20;
    private static final int NICKNAME_MAX = 12;

    public static boolean isInvalidAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return reject(R.string.input_account_empty);
        }
        // matches tests the whole string, so "ab_12" passes while "ab-12" or a 21-character
        // account fails.
        if (!account.matches(ACCOUNT_PATTERN)) {
            return reject(R.string.input_account_invalid);
        }
        return false;
    }

    public static boolean isInvalidPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return reject(R.string.input_password_empty);
        }
        // Length counts UTF-16 chars of any kind: 5 is too short, 21 too long, and 6 to 20 pass.
        if (password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX) {
            return reject(R.string.input_password_invalid);
        }
        return false;
    }

    public static boolean isPasswordMismatch(String password, String confirmPassword) {
        // TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(password, confirmPassword)) {
            return reject(R.string.input_password_mismatch);
        }
        return false;
    }

    public static boolean isInvalidNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return reject(R.string.input_nickname_empty);
        }
        if (nickname.length() > NICKNAME_MAX) {
            return reject(R.string.input_nickname_too_long);
        }
        return false;
    }

    private static boolean reject(int messageRes) {
        ToastUtil.show(messageRes);
        return true;
    }
}
