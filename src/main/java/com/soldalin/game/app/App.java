/*
 * Application startup plants a Timber tree chosen by build type, reads the channel string and the
 * stored privacy consent, and starts the consent-gated libraries through initPrivacyThirdLib only
 * when consent is already stored. initPrivacyThirdLib is synchronized and guarded by a flag, so it
 * does its work once per process however many times it is called. The instance set here backs
 * getInstance and getDeviceDetailInfo.
 */
package com.soldalin.game.app;

import android.app.Application;
import android.content.Context;

import app.share.wechat.WechatPlatform;

import com.baidu.mobstat.r;
import com.norrovex.adbase.model.ADStratifiedModel;
import com.norrovex.socialcore.SocialComponent;
import com.norrovex.socialcore.model.PlatformConfig;
import com.soldalin.game.model.DeviceDetailInfo;
import com.soldalin.game.util.AppInfoUtils;
import com.soldalin.game.util.DeviceUtil;
import com.soldalin.game.util.PrefsStore;
import com.soldalin.game.util.log.ReleaseLogTree;
import com.soldalin.mlpp.R;

import java.util.HashMap;
import java.util.Map;

import qqlogin.QQLoginPlatform;
import sdk.core.ad.manager.AdManager;
import sdk.core.ad.util.CacheStore;
import timber.log.Timber;

/**
 * 应用入口：渠道、隐私同意状态和需要用户同意后才启动的三方库
 */
public class App extends Application {

    /**
     * Set in onCreate; before that, getInstance returns null and getDeviceDetailInfo passes null
     * to DeviceUtil.
     */
    private static App instance;

    // 渠道名，来自字符串资源 channel
    public static String CHANNEL;
    // 渠道id，由游戏设置（AppNative.setAppLogCid）
    public static String CID = "";
    // 服务端关闭广告
    public static boolean AD_SERVER_CLOSE = false;
    // 用户是否已同意隐私协议
    public static boolean isUserAgreePrivacy;

    private boolean privacyThirdLibStarted;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Timber.plant(AppInfoUtils.isDebugBuild(this) ? new Timber.DebugTree() : new ReleaseLogTree());
        CHANNEL = getString(R.string.channel);
        // When this is false nothing gated starts here, and the libraries wait for a later
        // initPrivacyThirdLib call.
        isUserAgreePrivacy = PrefsStore.getInstance().getBoolean("agreement");
        if (isUserAgreePrivacy) {
            initPrivacyThirdLib(this, true);
        }
    }

    /**
     * 启动需要用户同意隐私协议后才能启动的三方库；每次申请权限都会调用，只启动一次。
     * 百度统计在首次同意时由 AppNative.requestPermission 启动，之后的启动（onAppStart）在这里启动，
     * 广告也先用上次缓存的分层配置初始化，启动页广告不必等游戏登录后再拉取配置。
     */
    public synchronized void initPrivacyThirdLib(Context context, boolean onAppStart) {
        if (privacyThirdLibStarted) return;
        // The flag is set before any library starts, so if one of them throws, later calls still
        // return at the check above and do not retry.
        privacyThirdLibStarted = true;
        if (onAppStart) {
            r.d(context);
            // A null result, as before any config has been cached, leaves the ad manager
            // uninitialised here.
            ADStratifiedModel adConfig = CacheStore.getInstance(context).get("stratified_ad_config", ADStratifiedModel.class);
            if (adConfig != null) {
                AdManager.getInstance().init(context, adConfig);
            }
        }
        // The key wei_xin matches the platform key that ShareDialog reports.
        Map<String, PlatformConfig> socialPlatforms = new HashMap<>();
        socialPlatforms.put("wei_xin", PlatformConfig.create(WechatPlatform.class).setAppId(getString(R.string.wx_app_id)));
        socialPlatforms.put("qq", PlatformConfig.create(QQLoginPlatform.class));
        SocialComponent.init(AppInfoUtils.isDebugBuild(this), socialPlatforms);
    }

    /**
     * 设备标识；没有 OAID SDK，oaid 为空
     */
    public static DeviceDetailInfo getDeviceDetailInfo() {
        // Only androidId is filled in; every other field keeps the constructor's empty values.
        DeviceDetailInfo info = new DeviceDetailInfo("", "", "", false);
        info.androidId = DeviceUtil.getAndroidId(instance);
        return info;
    }
}
