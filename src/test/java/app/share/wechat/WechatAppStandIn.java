package app.share.wechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the WeChat app under Robolectric: it is "installed" with the signing certificate
 * the SDK checks, takes the request the app sent to it and answers with the SDK's own response
 * object, delivered to WXEntryActivity the way WeChat does (MMessageActV2 from package
 * com.tencent.mm). The screens the app starts meanwhile are run as Android would. The SDK's classes
 * carry no stack map frames, so a test using this needs
 * {@code @Config(instrumentedPackages = "com.tencent.mm.opensdk")} for Robolectric to rewrite them.
 */
public final class WechatAppStandIn {
    private static final String WECHAT = "com.tencent.mm";

    /**
     * Makes com.tencent.mm an installed package signed with WeChat's certificate.
     */
    public static void install() throws ReflectiveOperationException {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WECHAT;
        weChat.signatures = new Signature[] {new Signature((String) certificate.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * Runs the screens the app has started, answers the request they sent to WeChat with resp and
     * runs the screens that the answer starts. Returns the request, or null when none reached
     * WeChat (then nothing is answered).
     */
    public static Intent answer(BaseResp resp) throws ClassNotFoundException {
        Map<String, ActivityController<? extends Activity>> running = new HashMap<>();
        Intent request = runStartedScreens(running);
        if (request == null) return null;
        reply(request, resp);
        runStartedScreens(running);
        return request;
    }

    /**
     * Answers the request the app sent to WeChat with resp, as WeChat does: to WXEntryActivity,
     * from package com.tencent.mm.
     */
    public static void reply(Intent request, BaseResp resp) {
        resp.transaction = request.getStringExtra("_wxapi_basereq_transaction");
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = request.getStringExtra("_mmessage_content").replace("sendreq", "sendresp");
        args.bundle = answer;
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        }, args);
    }

    /**
     * Starts each screen of this app that was asked for; an intent with SINGLE_TOP reaches the
     * running instance through onNewIntent. Returns the last intent sent to WeChat.
     */
    private static Intent runStartedScreens(Map<String, ActivityController<? extends Activity>> running)
            throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent toWeChat = null;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName target = next.getComponent();
            if (target == null || !app.getPackageName().equals(target.getPackageName())) {
                toWeChat = next;
                continue;
            }
            ActivityController<? extends Activity> screen = running.get(target.getClassName());
            if (screen != null && (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                screen.pause().newIntent(next).resume();
            } else {
                screen = Robolectric.buildActivity(Class.forName(target.getClassName()).asSubclass(Activity.class), next).setup();
                running.put(target.getClassName(), screen);
            }
            if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                running.remove(target.getClassName());
            }
        }
        return toWeChat;
    }
}
