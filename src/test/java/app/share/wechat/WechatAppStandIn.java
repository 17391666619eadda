package app.share.wechat;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Stand-in for the WeChat app under Robolectric: it is "installed" with the signing certificate
 * the SDK checks, takes the request the app sent to it and answers with the SDK's own response
 * object, delivered to WXEntryActivity the way WeChat does (MMessageActV2 from package
 * com.tencent.mm). The SDK's classes carry no stack map frames, so robolectric.properties names
 * com.tencent.mm.opensdk in instrumentedPackages for Robolectric to rewrite them.
 */
public final class WechatAppStandIn {
    private static final String WECHAT = "com.tencent.mm";

    /**
     * Makes com.tencent.mm an installed package signed with WeChat's certificate.
     */
    public static void install() throws ReflectiveOperationException {
        // Reads the certificate string the SDK compares against, so the installed package passes
        // its signature check.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WECHAT;
        weChat.signatures = new Signature[] {new Signature((String) certificate.get(null))};
        // Makes the package visible to package manager queries for the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * Answers the request the app sent to WeChat with resp, as WeChat does: to WXEntryActivity,
     * from package com.tencent.mm.
     */
    public static void reply(Intent request, BaseResp resp) {
        // Copies the request's transaction so the SDK matches this answer to it.
        resp.transaction = request.getStringExtra("_wxapi_basereq_transaction");
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = request.getStringExtra("_mmessage_content").replace("sendreq", "sendresp");
        args.bundle = answer;
        // The wrapper reports com.tencent.mm as its package, so the answer appears to come from
        // WeChat.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        }, args);
    }
}
