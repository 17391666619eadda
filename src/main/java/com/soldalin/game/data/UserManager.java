/*
 * Holds the current user, persisted as JSON in PrefsStore and loaded on the first getUserInfo. The
 * upload token and the ad config live only in memory. Every state access goes through synchronized
 * methods of the single instance.
 */
package com.soldalin.game.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.soldalin.game.model.AdConfig;
import com.soldalin.game.model.QiniuToken;
import com.soldalin.game.model.UserInfo;
import com.soldalin.game.util.PrefsStore;

/**
 * 当前用户：UserInfo 以 JSON 存在 PrefsStore；上传凭证和广告配置只在内存
 */
public class UserManager {

    private static final String KEY_USER_INFO = "user_info";
    private static final UserManager instance = new UserManager();

    private final Gson gson = new Gson();
    private UserInfo userInfo;
    /**
     * Records that storage was read, so an empty store is not re-read on every call and a user set
     * by updateUserInfo is never replaced by the stored one.
     */
    private boolean loaded;
    private QiniuToken qiniuToken;
    private AdConfig adConfig;

    public static UserManager getInstance() {
        return instance;
    }

    public synchronized UserInfo getUserInfo() {
        if (!loaded) {
            loaded = true;
            String json = PrefsStore.getInstance().getString(KEY_USER_INFO);
            userInfo = TextUtils.isEmpty(json) ? null : gson.fromJson(json, UserInfo.class);
        }
        return userInfo;
    }

    /**
     * 保存用户；null 表示退出登录
     */
    public synchronized void updateUserInfo(UserInfo info) {
        userInfo = info;
        loaded = true;
        // Logout stores an empty string, which getUserInfo reads back as null.
        PrefsStore.getInstance().putString(KEY_USER_INFO, info == null ? "" : gson.toJson(info));
    }

    public synchronized void updateAvatar(String avatar) {
        UserInfo info = getUserInfo();
        if (info != null) {
            // Changes the cached object in place and then rewrites storage; with no user, the
            // avatar is ignored.
            info.avatar = avatar;
            updateUserInfo(info);
        }
    }

    public boolean isVip() {
        UserInfo info = getUserInfo();
        // Only an isVip value of exactly 1 counts, and no user means false.
        return info != null && info.isVip == 1;
    }

    public synchronized void setQiniuToken(QiniuToken token) {
        qiniuToken = token;
    }

    public synchronized QiniuToken getQiniuToken() {
        return qiniuToken;
    }

    public synchronized void setAdConfig(AdConfig config) {
        adConfig = config;
    }

    public synchronized AdConfig getAdConfig() {
        return adConfig;
    }
}
