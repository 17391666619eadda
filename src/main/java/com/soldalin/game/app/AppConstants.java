/*
 * Holds fixed terms and privacy page addresses, plus a media base address that is read from a
 * system property on every call, so later changes to the property take effect.
 */
package com.soldalin.game.app;

/**
 * 应用常量
 */
public final class AppConstants {

    // 用户协议
    public static final String TERMS_URL = "https://api.game.example/termsOfService.html";
    // 隐私政策
    public static final String PRIVACY_URL = "https://api.game.example/privacyPolicy.html";

    /**
     * 上传文件的访问域名；系统属性 mlpp.media.url 可以指向别的服务器
     */
    public static String getMediaUrl() {
        return System.getProperty("mlpp.media.url", "https://media.example/");
    }
}
