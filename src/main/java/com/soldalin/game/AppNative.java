/*
 * Bridges the Cocos JavaScript game layer and the Android host: the script side calls these static
 * methods, and each replies by evaluating a `window.AppNative.<name>(...)` call back into the
 * script engine. Inbound work that touches views, dialogs or activities is posted to the UI thread
 * through runAndroid, while replies go to the GL thread through runJS or runCocos. Both helpers
 * drop the work when AppActivity.instance is null, so nearly every method needs the activity to
 * exist. Network calls run on the RxJava io scheduler or a dedicated thread, and their results
 * come back to the script side. Static fields hold state across calls: the game-finished flag, the
 * last share time, whether permission is pending and whether the ad config has been loaded.
 */
package com.soldalin.game;

import sdk.core.ad.log.AdLog;
import sdk.core.ad.manager.AdManager;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.baidu.mobstat.r;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrovex.socialcore.SocialComponent;
import com.norrovex.socialcore.model.ShareEntity;
import com.soldalin.game.app.App;
import com.soldalin.game.app.AppConstants;
import com.soldalin.game.app.AdKeys;
import com.soldalin.game.data.MainThreadExecutor;
import com.soldalin.game.data.UserApi;
import com.soldalin.game.data.UserManager;
import com.soldalin.game.model.AppCidModel;
import com.soldalin.game.model.BannerAd;
import com.soldalin.game.model.CocosRequest;
import com.soldalin.game.model.DeviceDetailInfo;
import com.soldalin.game.model.DialogAdInfo;
import com.soldalin.game.model.GifData;
import com.soldalin.game.model.ImeiData;
import com.soldalin.game.model.PhoneInfo;
import com.soldalin.game.model.QiniuOkhttpData;
import com.soldalin.game.model.QiniuToken;
import com.soldalin.game.model.Response;
import com.soldalin.game.model.ShareInfo;
import com.soldalin.game.model.ShearPlate;
import com.soldalin.game.model.SubmitTaskBase;
import com.soldalin.game.model.UploadInfo;
import com.soldalin.game.model.UserInfo;
import com.soldalin.game.model.Version;
import com.soldalin.game.model.WebData;
import com.soldalin.game.model.WebParams;
import com.soldalin.game.model.event.InputStateEvent;
import com.soldalin.game.model.event.ShareSuccessEvent;
import com.soldalin.game.ui.FeedbackActivity;
import com.soldalin.game.ui.dialog.ShareDialog;
import com.soldalin.game.ui.login.LoginActivity;
import com.soldalin.game.ui.web.WebActivity;
import com.soldalin.game.util.ActivityNavigator;
import com.soldalin.game.util.AppInfoUtils;
import com.soldalin.game.util.DeviceUtil;
import com.soldalin.game.util.FileUtil;
import com.soldalin.game.util.GifUtil;
import com.soldalin.game.util.ImageDownloader;
import com.soldalin.game.util.NetworkUtil;
import com.soldalin.game.util.PermissionUtil;
import com.soldalin.game.util.PrefsStore;
import com.soldalin.game.util.SensitiveWordChecker;
import com.soldalin.game.util.StorageUtil;
import com.soldalin.game.util.ToastUtil;
import com.soldalin.game.util.WallpaperUtil;
import com.soldalin.game.util.log.LogDebug;
import com.soldalin.mlpp.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.greenrobot.eventbus.EventBus;

/**
 * Lint's CheckResult warning is suppressed because several methods call subscribe and discard the
 * returned Disposable.
 */
@SuppressLint("CheckResult")
public class AppNative {

    /**
     * Starts true and is set true again by requestPermission; requestPermissionLocal only asks for
     * permissions while it is true, and nothing in this class sets it false.
     */
    public static boolean permissionPending = true;
    /**
     * Set when the user picks an entry in the share dialog; shareCallback compares it with the
     * time a share event arrives to decide whether the share counts as successful.
     */
    public static long lastShareTime;
    // 是否游戏结束
    private static boolean gameFinished;

    public static final boolean isADClose(String data) {
        // Reads the ad-close flag that adSuperConfig stores from the server config.
        return PrefsStore.getInstance().getBoolean(AdKeys.AD_CLOSE_KEY);
    }

    /**
     * Set only after a successful config response, so a failed or empty response lets the next
     * refreshUserInfo try again.
     */
    private static boolean adConfigLoaded;

    /**
     * 获取广告配置信息
     */
    private static void adSuperConfig(UserInfo userInfo) {
        // Once a config has been loaded, later user refreshes skip the request entirely.
        if (adConfigLoaded) return;
        UserApi.getAdConfig(userInfo.token, userInfo.uuid, userInfo.cid)
                .subscribe(
                        response -> {
                            if (response != null && (response.data != null)) {
                                Log.d("adSuperConfig", "获取配置成功");
                                adConfigLoaded = true;
                                // A nonzero adClose is stored as true, and 0 as false. getDeviceId
                                // and isADClose later read the same key.
                                PrefsStore.getInstance().putBoolean(AdKeys.AD_CLOSE_KEY, response.data != null && response.data.adClose != 0);
                                // The ad manager is initialised only on success, with the
                                // application context and the config data.
                                AdManager.getInstance().init(App.getInstance(), response.data);
                            } else {
                                Log.d("adSuperConfig", "获取配置失败2");
                            }
                        },
                        e -> {
                            if (e != null) {
                                e.printStackTrace();
                                e.getMessage();
                            }
                            Log.d("adSuperConfig", "获取配置失败1 ");
                        }
                );
    }

    @SuppressLint("CheckResult")
    public static final void appRequest(String json) {
        runAndroid(() -> {
            try {
                // The script side sends the request JSON URL-encoded, so it is decoded before
                // parsing. The decoded text is also passed on to the request function.
                String result = URLDecoder.decode(json, "UTF-8");
                CocosRequest data = new Gson().fromJson(result, CocosRequest.class);
                // A request with no form fields is dropped without any callback.
                if (data == null || data.stringMap == null || data.stringMap.isEmpty()) {
                    return;
                }
                // The work done by CocosRequestFunction runs on the io scheduler, and the result
                // is observed on the main thread but not used. Errors are only printed.
                Observable.just("").map(new CocosRequestFunction(data, result)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                obj -> {
                                }, throwable -> throwable.printStackTrace()
                        );
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static final void changeUserNativeCallback(String json) {
        try {
            // The JSON is URL-encoded so that quotes in it cannot end the single-quoted script
            // literal. For example, a single quote becomes %27 and a space becomes +, so the
            // script side must decode it.
            runJS("window.AppNative.changeUserNativeCallback('" + URLEncoder.encode(json, "UTF-8") + "');");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            runJS("window.AppNative.changeUserNativeCallback('" + json + "');");
        }
    }

    public static final void checkSensitiveWord(String msg) {
        runAndroid(() -> {
            // The check runs on the UI thread against the activity. reset is called after every
            // check and before the result is sent back as a bare true or false.
            boolean result = SensitiveWordChecker.check(AppActivity.instance, msg, SensitiveWordChecker.MODE_DEFAULT);
            SensitiveWordChecker.reset();
            checkSensitiveWordCallback(result);
        });
    }

    private static final void checkSensitiveWordCallback(boolean result) {
        runJS("window.AppNative.checkSensitiveWordCallback(" + result + ")");
    }

    public static final void checkVersion(final String json) {
        runAndroid(() -> {
            if (TextUtils.isEmpty(json)) return;
            // Empty input is ignored. A JSON string that parses to null also leads to no version
            // handling.
            Version version = new Gson().fromJson(json, Version.class);
            if (version != null) {
                AppActivity.instance.handleVersion(version);
            }
        });
    }


    public static final void closeNativeAdsDialog(String json) {
        runAndroid(() -> {
            AppActivity.instance.closeNativeAdsDialog("");
        });
    }


    /**
     * 复制粘贴板复制
     */
    public static void copyShearPlate(String json) {
        runAndroid(() -> {
            try {
                ShearPlate shear = new Gson().fromJson(json, ShearPlate.class);
                // The text comes from the parsed content field and the toast text from tip. A
                // parse failure or null JSON throws, and the catch only logs it.
                ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText(null, shear.content);
                    clipboard.setPrimaryClip(clip);
                    ToastUtil.show(shear.tip);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static final void dataHandle() {
        try {
            // Takes the queued tasks and runs them in list order on whatever thread calls this
            // method. If one task throws, the catch ends the loop, so the remaining tasks in that
            // batch do not run.
            List<MainThreadExecutor.Task> list = MainThreadExecutor.getInstance().takePending();
            if (list.isEmpty()) return;
            for (MainThreadExecutor.Task task : list) {
                task.run();
            }
            list.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true at once, before the UI runnable has run.
     */
    public static final boolean finishGame(String num) {
        LogDebug.log("finishGame: " + num);
        runAndroid(() -> {
            // The flag is set on the UI thread before the back press. From then on, onBackPress
            // returns false instead of forwarding the key to the script.
            gameFinished = true;
            try {
                AppActivity.instance.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return true;
    }

    public static final void finishedPlatformTask(String msg) {
        runJS("window.AppNative.finishedPlatformTask('" + msg + "');");
    }

    public static DeviceDetailInfo getDeviceDetailInfo() {
        // When detail info exists but its oaid is empty, null is returned. When no detail info
        // exists at all, the null comes from App itself. Only info with a non-empty oaid is ever
        // returned.
        if (App.getDeviceDetailInfo() != null) {
            if (TextUtils.isEmpty(App.getDeviceDetailInfo().oaid))
                return null;
        }
        return App.getDeviceDetailInfo();
    }

    public static final boolean getDeviceId(String num) {
        PhoneInfo phoneInfo = PhoneInfo.getData();
        // The user agent is reset and tagged with the stored ad-close flag before onGetDeviceId
        // adds the device details and sends it.
        phoneInfo.userAgent.appMubanId = "";
        phoneInfo.userAgent.adClose = PrefsStore.getInstance().getBoolean(AdKeys.AD_CLOSE_KEY);
        AppNative.onGetDeviceId(phoneInfo.deviceId, phoneInfo);

        return true;
    }

    public static void goHome() {
        runJS("window.AppNative.goHome();");
    }

    private static void handleImage(File file, boolean result) {
        if (result) {
            // Asks the media scanner to index the saved file so that gallery apps can see it. The
            // toast shows the resource text followed by the path.
            MediaScannerConnection.scanFile(App.getInstance(), new String[]{file.getPath()}, new String[]{"image/jpeg", "image/png", "image/jpg"}, null);
            ToastUtil.show(App.getInstance().getString(R.string.file_save) + file.getPath());
        } else {
            ToastUtil.show(R.string.file_save_fail);
        }
    }

    public static final void handleShowNativeAd(String msg) {
        runJS("window.AppNative.handleShowNativeAd('" + msg + "');");
    }

    public static final void launchAppStore(String num) {
        runAndroid(() -> {
            try {
                // With no activity able to handle the market URI, startActivity throws. The catch
                // then logs a fail status and shows a toast, so the success log is only sent when
                // the launch succeeded.
                Uri uri = Uri.parse("market://details?id=com.soldalin.mlpp");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                AppActivity.instance.startActivity(intent);
                printAliLog("click5star", "status:success");
            } catch (Exception e) {
                e.printStackTrace();
                printAliLog("click5star", "status:fail");
                ToastUtil.show("您的手机没有安装或不支持跳转应用商店");
            }
        });
    }

    public static final void launchFeedback(String num) {
        runAndroid(() -> AppActivity.instance.startActivity(new Intent(AppActivity.instance, FeedbackActivity.class)));
    }

    public static final void launchJoinQQGroup(String key) {
        // The network check runs on the calling thread and reads a string from
        // AppActivity.instance before the empty-key check.
        if (!NetworkUtil.isConnected()) {
            toast(AppActivity.instance.getString(R.string.error_no_network));
            return;
        }
        if (TextUtils.isEmpty(key)) return;
        runAndroid(() -> {
            Intent intent = new Intent();
            // The key is appended at the end of an already percent-encoded query, so it is used
            // exactly as given. Launch failure is reported with a toast.
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
            try {
                AppActivity.instance.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show("未安装QQ或安装的版本不支持");
            }
        });


    }

    public static final void launchPlatform(String data) {
    }

    public static final void launchWeb(String msg) {
        // JSON without a url, or JSON that parses to null, opens nothing.
        WebParams data = new Gson().fromJson(msg, WebParams.class);
        if (data == null || TextUtils.isEmpty(data.url)) {
            return;
        }
        launchWebMethod(data.url, data.showTitle, data.fullScreen, data.showBack);
    }

    public static final void launchWebCallback() {
        runJS("window.AppNative.launchWebCallback(1);");
    }

    public static final void launchWebMethod(String data, boolean showTitle, boolean fullScreen, boolean showBack) {
        runAndroid(() -> {
            String url = data;
            // Known policy pages are swapped for the configured URLs. A URL ending in
            // termsOfService.html becomes TERMS_URL. A URL ending in privacyPolicy.html, or
            // containing privacy_policy.html anywhere, becomes PRIVACY_URL. For example,
            // "a/privacy_policy.html?v=2" is replaced, but "a/privacyPolicy.html?v=2" is kept
            // because it does not end with the name.
            if (url.endsWith("termsOfService.html")) {
                url = AppConstants.TERMS_URL;
            } else if (url.endsWith("privacyPolicy.html") || url.contains("privacy_policy.html")) {
                url = AppConstants.PRIVACY_URL;
            }
            // The activity flag is raised before the web activity starts. The title, full-screen
            // and back options are carried in the WebData built for it.
            AppActivity.instance.launchWebFlag = true;
            ActivityNavigator.startWithIntent(AppActivity.instance, WebActivity.class, WebActivity.build(WebData.newInstance(url).setShowTitle(showTitle).setFullScreen(fullScreen).showBack(showBack)));
        });
    }

    /**
     * 移动端通知cocos 建立小程序跳转成功
     */
    public static final void launchWxMiniCallback() {
        runJS("window.AppNative.launchWxMiniCallback(1);");
    }

    public static final void launchWxMini(String data) {
    }

    public static final boolean login(String num) {

        // Hiding the launch image goes to the UI thread and the login callback goes to the GL
        // thread, so the two may run in either order.
        runAndroid(() -> {
            AppActivity.instance.setLaunchImgGone();
        });
        runJS("window.AppNative.loginCallback();");
        return true;
    }

    public static final void loginNative(String str) {
        runAndroid(() -> {
            ActivityNavigator.start(AppActivity.instance, LoginActivity.class);
        });
    }

    public static final void loginNativeCallback(boolean result, String cid) {
        try {
            // The cid is URL-encoded for the same quoting reason as changeUserNativeCallback. The
            // boolean is written as a bare script literal.
            runJS("window.AppNative.loginNativeCallback(" + result + ",'" + URLEncoder.encode(cid, "UTF-8") + "');");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            runJS("window.AppNative.loginNativeCallback(" + result + ",'" + cid + "');");
        }
    }

    public static final void loginOff() {
        runJS("window.AppNative.loginOff();");
    }

    public static final void logout() {
        runJS("window.AppNative.logout();");
    }

    /**
     * A return of true means the script side now owns the back press. After finishGame, false is
     * returned so that the host handles it.
     */
    public static final boolean onBackPress() {
        LogDebug.log("onBackPress: " + gameFinished);
        if (gameFinished) return false;

        runJS("window.AppNative.onBackPress()");
        return true;
    }


    public static final void onBannerAdCallback(final BannerAd object) {
        // Always reports the fixed value 120 to the script side, whatever banner object is passed
        // in.
        runJS("window.AppNative.bannerAdCallback(" + 120 + ");");
    }

    private static void onGetDeviceId(String deviceId, PhoneInfo phoneInfo) {
        phoneInfo.userAgent.deviceDetailInfo = AppNative.getDeviceDetailInfo();
        Log.d("DEVICE_INFO", phoneInfo.userAgent.deviceDetailInfo == null ? "null" : phoneInfo.userAgent.deviceDetailInfo.toString());
        // The device id and the user agent serialised with Gson are sent as two single-quoted
        // script arguments.
        runJS("window.AppNative.getDeviceInfoCallback('" + deviceId + "','" + new Gson().toJson(phoneInfo.userAgent) + "');");
    }

    public static final void onVideoCallback(final boolean isLoad, boolean isVideoEnd, String code) {
        LogDebug.log("onVideoCallback isLoad: " + isLoad + ", isVideoEnd: " + isVideoEnd);
        // The three outcomes map as follows: loaded and finished gives (true, true), loaded but
        // unfinished gives (true, false), and not loaded gives (false, false, code), with the code
        // escaped by jsText.
        if (isLoad) {
            if (isVideoEnd) {
                runJS("window.AppNative.videoAdCallback(true, true);");
            } else
                runJS("window.AppNative.videoAdCallback(true, false);");
        } else {
            runJS("window.AppNative.videoAdCallback(false, false,'" + jsText(code) + "');");
        }
    }

    public static final void payAttentionPublicAddress(String publicAddress) {
        runAndroid(() -> {
            // The address is copied to the clipboard only when isWeChatInstalled reports true.
            // Otherwise a failure toast is shown and nothing is copied.
            if (ActivityNavigator.isWeChatInstalled(AppActivity.instance)) {
                AppInfoUtils.copyToClipboard(publicAddress);
                ToastUtil.show("已复制公众号到剪切板");
            } else {
                ToastUtil.show("打开微信失败");
            }
        });
    }

    public static void printAliLog(String key, String value) {
        // Sends the log asynchronously, because sync is false.
        printAliLog(key, value, false);
    }

    public static final void refreshUserInfo(String json) {
        runAndroid(() -> {
            try {
                LogDebug.log("userInfo refreshed");
                // If the JSON parses to null, adSuperConfig throws on the null fields. The catch
                // then skips updateUserInfo as well.
                UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
                // 获取广告配置信息
                adSuperConfig(userInfo);

                UserManager.getInstance().updateUserInfo(userInfo);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static final void refreshUserInfoCallBack(String json) {
        runJS("window.AppNative.refreshUserInfoCallBack('" + jsText(json) + "');");
    }

    public static void refreshVipAndGoldCallBack() {
        runJS("window.AppNative.refreshVipAndGoldCallBack();");
    }

    public static boolean requestPermission(String data) {
        Log.i("TAG", "requestPermission:--------1 ");
        // Forces the pending flag so that requestPermissionLocal always posts the UI permission
        // request here.
        permissionPending = true;
        requestPermissionLocal(data);

        // The earlier consent value is saved before it is overwritten, so the call on r below
        // happens only when consent had not been recorded before.
        boolean isAgree = App.isUserAgreePrivacy;
        App.isUserAgreePrivacy = true;

        // Consent is stored both in memory and in preferences under "agreement", and then the
        // privacy-gated libraries are initialised.
        PrefsStore.getInstance().putBoolean("agreement", true);
        App.getInstance().initPrivacyThirdLib(App.getInstance(), false);


        if (!isAgree) {
            r.d(AppActivity.instance);
        }

        return true;
    }

    public static boolean requestPermissionLocal(String data) {
        if (permissionPending) {
            // The request is posted to the UI thread, so this returns true before the dialog
            // appears.
            runAndroid(() -> AppActivity.instance.requestPermission());
        }
        return true;
    }

    private static final void runAndroid(Runnable runnable) {
        try {
            // Without a live activity, the runnable is dropped silently and never queued for
            // later.
            if (AppActivity.instance == null) return;
            AppActivity.instance.runOnUiThread(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void runCocos(String methodName, CocosArgs args) {
        if (AppActivity.instance == null || TextUtils.isEmpty(methodName)) return;
        try {
            // The call is guarded so that a missing script function does nothing. For methodName
            // "x", the script is "window.AppNative.x && window.AppNative.x(" + args + ")", and
            // empty parentheses are used when args is null.
            final String js = "window.AppNative." + methodName + " && window.AppNative." + methodName + "(" + (args != null ? args.toString() : "") + ")";
            AppActivity.instance.runOnGLThread(() -> {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(js);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Text put between single quotes in a line of JavaScript: backslashes and quotes escaped. */
    private static String jsText(String text) {
        // Backslashes are doubled first, so the backslashes added in front of quotes are not
        // doubled again. For example, a\b'c becomes a\\b\'c. A null input stays null and is
        // written into the script as the word null.
        return text == null ? null : text.replace("\\", "\\\\").replace("'", "\\'");
    }

    private static final void runJS(String js) {
        try {
            // Unlike runCocos, the script is evaluated as given, with no check that the target
            // function exists.
            if (AppActivity.instance == null) return;
            AppActivity.instance.runOnGLThread(() -> {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(js);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以表单方式提交 cocos 请求，返回传入的 result
     */
    static String postCocosRequest(CocosRequest request, String requestJson, String result) throws Exception {
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        // Each entry in stringMap becomes one form field, posted to request.url.
        for (Map.Entry<String, String> entry : request.stringMap.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        // execute blocks until the server replies, so this must run off the main thread, where
        // Android forbids network calls. An IOException propagates to the caller, while a
        // non-success status does not throw.
        okhttp3.Response response = client.newCall(new Request.Builder().url(request.url).post(builder.build()).build())
                .execute();
        AdLog.info("ADSDK-LOG-PRICE", "submitTask request: " + requestJson);
        // The body can be read only once: it is logged, then closed, and the caller's result is
        // returned unchanged.
        Log.d("submitTask response", "data: " + response.body().string());
        response.body().close();
        return result;
    }


    public static final boolean saveFile(String filePath) {
        Log.i("TAG", "saveFile-----: " + filePath);
        // An empty path is answered straight away with a false callback, and false is returned
        // without asking for permission.
        if (TextUtils.isEmpty(filePath)) {
            runJS("window.AppNative.saveFileCallBack(false)");
            return false;
        }

        // Runs only after storage permission is granted. A denial sends false. The return of true
        // below only means the work was started.
        runAndroid(() -> PermissionUtil.request(AppActivity.instance, () -> {
            File dstPath = FileUtil.createSaveFile();
            LogDebug.log("dstPath: " + dstPath.getAbsolutePath());

            // Paths starting with http are downloaded into the new file; any other path is copied
            // locally. Either way the gallery scan, the toast and the script callback use the same
            // outcome.
            if (filePath.startsWith("http")) {
                ImageDownloader.download(App.getInstance(), filePath, dstPath)
                        .subscribe(result -> {
                                    // The download counts as successful only when it reports a
                                    // non-empty result.
                                    handleImage(dstPath, !TextUtils.isEmpty(result));
                                    runJS("window.AppNative.saveFileCallBack(" + !TextUtils.isEmpty(result) + ")");
                                }
                                , e -> runJS("window.AppNative.saveFileCallBack(false)")
                        );

            } else {
                FileUtil.saveImage(filePath, dstPath.getPath(), result -> {
                    handleImage(dstPath, result);
                    runJS("window.AppNative.saveFileCallBack(" + result + ")");
                });
            }

        }, () -> runJS("window.AppNative.saveFileCallBack(false)")));
        return true;
    }

    public static final boolean saveGif(String data) {
        runAndroid(() -> {
            GifData gif = new Gson().fromJson(data, GifData.class);

            // Unparseable data is reported through the callback with an empty path and an error
            // message.
            if (gif == null) {
                saveGifCallback("", "gif data parsing error");
                return;
            }
            PermissionUtil.request(AppActivity.instance, new PermissionUtil.PermissionCallback() {

                @Override
                public void onGranted(List<String> allGranted) {
                    GifUtil.saveGif(AppActivity.instance, gif.byteList, gif.width, gif.height, gif.gifName, gif.delay, AppNative::saveGifCallback);
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                    // A denied permission only shows a toast, and no saveGifCallback reaches the
                    // script side.
                    ToastUtil.show(R.string.permission_tip);
                }
            });

        });

        return true;
    }

    public static final void saveGifCallback(String path, String uri) {
        runJS("window.AppNative.saveGifCallback('" + path + "','" + uri + "');");
    }

    public static void setAppCidCallback(String json) {
        try {
            // The anonymous TypeToken subclass keeps the generic AppCidModel argument, so Gson can
            // build a Response with a typed payload.
            AdStats.handleCidResponse(new Gson().fromJson(json, new TypeToken<Response<AppCidModel>>() {
            }.getType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void setAppLogCid(String cid) {
        // 设置渠道id
        App.CID = cid;
    }


    public static final void setIMEI() {
        String IMEI = PhoneInfo.getIMEI();
        String androidID = DeviceUtil.getAndroidId(App.getInstance());

        // Missing values become "" rather than null. Gson leaves out null fields by default, so
        // this keeps both keys present in the JSON.
        ImeiData data = new ImeiData(TextUtils.isEmpty(IMEI) ? "" : IMEI, TextUtils.isEmpty(androidID) ? "" : androidID);
        data.deviceDetailInfo = getDeviceDetailInfo();
        String json = new Gson().toJson(data);
        // The JSON is placed in single quotes without escaping and sent to the script side before
        // it is logged.
        runJS("window.AppNative.setIMEI('" + json + "');");
        LogDebug.log("getAppCid:" + json);
    }

    public static final void setLaunchImgGone(String data) {
        runAndroid(() -> AppActivity.instance.setLaunchImgGone());
    }

    public static final void setQiniuData(String data) {
        QiniuToken qiniuToken = new Gson().fromJson(data, QiniuToken.class);
        if (qiniuToken != null) {
            // Whatever host came in the JSON is replaced with the configured media URL before the
            // token is stored.
            qiniuToken.host = AppConstants.getMediaUrl();
            UserManager.getInstance().setQiniuToken(qiniuToken);
        }

    }

    public static final void setRoleWord(String msg) {
        runJS("window.AppNative.setRoleWord('" + msg + "');");
    }

    public static final boolean setWallPaper(String json) {
        runAndroid(() -> {
            WallpaperUtil.setWallpaper(AppActivity.instance, json);
        });
        return true;
    }

    public static final void setting(String json) {
        runAndroid(() -> {
            ActivityNavigator.start(AppActivity.instance, SettingActivity.class);
        });
    }

    public static final boolean share(String json) {
        LogDebug.log("share: " + json);
        runAndroid(() -> {
            try {
                ShareInfo info = new Gson().fromJson(json, ShareInfo.class);
                // When title and description are both empty, icon is treated as an image URL. It
                // is downloaded to a cache file named share_<millis>.jpg while the script shows
                // its loading state.
                if (TextUtils.isEmpty(info.title) && TextUtils.isEmpty(info.des)) {
                    File dstPath = StorageUtil.getFile(FileUtil.DirEnum.IMAGE_CACHE, "share_" + System.currentTimeMillis() + ".jpg");
                    LogDebug.log("dstPath: " + dstPath.getAbsolutePath());
                    showCocosLoading(true);
                    ImageDownloader.download(App.getInstance(), info.icon, dstPath)
                            .subscribe(result -> {
                                        showCocosLoading(false);
                                        if (!TextUtils.isEmpty(result)) {
                                            // Replacing icon with the local path makes shareSocial
                                            // choose the local-image share type.
                                            info.icon = result;
                                            shareSocial(info);
                                        } else
                                            ToastUtil.show(R.string.share_fail);
                                    }
                                    , e -> {
                                        showCocosLoading(false);
                                        ToastUtil.show(R.string.share_fail);
                                    }
                            );

                } else shareSocial(info);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return true;
    }

    public static void shareCallback(ShareSuccessEvent event) {
        // A share event that asks for a toast and arrives within 3000 ms of the dialog choice
        // counts as a failure. For example, a choice at t and an event at t+2000 fails, while an
        // event at t+5000 succeeds.
        if (event.showToast && System.currentTimeMillis() - AppNative.lastShareTime < 3 * 1000) {
            // For web-page shares, both branches return before the script callback and before the
            // flag is reset below.
            if (WebActivity.isShareWeb) return;
            shareSuccessCallBack(false);
            ToastUtil.show("分享失败");
        } else {
            if (event.showToast) ToastUtil.show("分享成功");
            if (WebActivity.isShareWeb) return;
            AppNative.shareSuccessCallBack(true);
        }
        WebActivity.isShareWeb = false;
    }

    private static void shareSocial(ShareInfo info) {
        ShareEntity entity;
        // A non-empty icon that does not start with http is a local file, so type 2 is used. Empty
        // or http icons use type 3. All other fields are set the same way in both cases.
        if (!TextUtils.isEmpty(info.icon) && !info.icon.startsWith("http")) {
            entity = ShareEntity.create(2);
            entity.setTitle(info.title);
            entity.setText(info.des);
            entity.setWebUrl(info.url);
            entity.setImagePath(info.icon);
        } else {
            entity = ShareEntity.create(3);
            entity.setTitle(info.title);
            entity.setText(info.des);
            entity.setWebUrl(info.url);
            entity.setImagePath(info.icon);
        }

        ShareDialog.show(AppActivity.instance, (platform, binder) -> {
            // The time is recorded as soon as the dialog returns, even when the platform or binder
            // is empty and nothing is shared.
            lastShareTime = System.currentTimeMillis();
            if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(binder)) {
                return;
            }
            SocialComponent.getInstance().share(AppActivity.instance, platform, binder, entity, sharePlatform -> {
            });
        });


    }

    private static final void shareSuccessCallBack(boolean result) {
        runJS("window.AppNative.shareSuccessCallBack(" + result + ")");
    }

    public static final void showBannerAD(String data) {
        LogDebug.log("showBannerAD: " + data);
        runAndroid(() -> {
            try {
                // Parsing and display both run on the UI thread, and any failure is only printed.
                BannerAd bannerAd = new Gson().fromJson(data, BannerAd.class);
                AppActivity.instance.showBannerAD(bannerAd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static final void showCocosGameView() {
        runJS("window.AppNative.showCocosGameView();");
    }


    //true 显示 false没显示
    public static final void showCocosLoading(boolean result) {
        runJS("window.AppNative.showLoading(" + result + ")");
    }

    /**
     * 显示输入框
     */
    public static final boolean showInputDialog() {
        final boolean isVisible = true;

        runAndroid(() -> {
        });
        return isVisible;
    }

    /**
     * 显示input取消
     */
    public static final boolean showInputState(int action, String code) {
        runAndroid(() -> {
            // The event is posted from the UI thread, so subscribers see it in order with other UI
            // work.
            EventBus.getDefault().post(new InputStateEvent(action, code));
        });
        return true;
    }

    public static final void showNativeAds(String json) {
        if (TextUtils.isEmpty(json)) return;
        try {
            // The JSON is parsed on the calling thread, and only the dialog is posted to the UI
            // thread.
            DialogAdInfo data = new Gson().fromJson(json, DialogAdInfo.class);
            runAndroid(() -> AppActivity.instance.showNativeAdsDialog(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 展示插屏广告位
     */
    public static final boolean showScreenAD(String adId) {
        LogDebug.log("showScreenAD: " + adId);
        Map<String, String> map = new HashMap<>();

        if (TextUtils.isEmpty(adId)) {
            // An empty id becomes "default", which gives the JSON {"scene": "default"}.
            adId = "default";
        }
        String json = "{\"scene\": \"" + ((map.containsKey(adId)) ? map.get(adId) : adId) + "\"}";
        LogDebug.log("showScreenAD: " + adId + ", final json: " + json);
        final String finalJson = json;
        runAndroid(() -> {
            //过滤掉vip自动返回
            if (UserManager.getInstance().isVip()) {
                return;
            }
            AppActivity.instance.showScreenAD(true, finalJson);
        });
        return true;
    }

    public static final boolean showVideoAD(String adId) {
        LogDebug.log("showVideoAD: " + adId);
        runAndroid(() -> AppActivity.instance.showVideoAD(adId));
        return true;
    }

    public static void skipTaskCenterCallBack() {
        runJS("window.AppNative.skipTaskCenterCallBack();");
    }

    public static final boolean skipUrl(String url) {

        runAndroid(() -> ActivityNavigator.openUrl(AppActivity.instance, url));
        return true;
    }

    public static void submitTaskCustom(String taskKey, SubmitTaskBase task) {
        try {
            // The task key is the first argument and the task serialised as JSON is added after
            // it. runCocos skips the call if the script function is missing.
            CocosArgs data = CocosArgs.of(taskKey);
            data.add(new Gson().toJson(task));
            runCocos("submitTaskCustom", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void toPay(String msg) {
    }

    public static void toPayCallback() {
        runJS("window.AppNative.toPayCallback();");
    }


    public static void toTemplatePage() {
        AppNative.runJS("window.AppNative.toTemplatePage();");
    }

    public static void FinishTemplate() {
        AppNative.runJS("window.AppNative.FinishTemplate();");
    }

    public static final void toast(String msg) {
        // A message that matches a known key is replaced by its string resource. -1 means no
        // match, and the text is shown as given. The lookup needs AppActivity.instance before
        // runAndroid's null check.
        int res = ToastRes.getResId(msg);
        if (res != -1) {
            msg = AppActivity.instance.getString(res);
        }
        LogDebug.log("toast: " + msg);
        final String tip = msg;
        runAndroid(() -> ToastUtil.show(tip));
    }

    /**
     * 上传文件
     */
    public static final void uploadFile(final String json) {
        final UploadInfo upload = new Gson().fromJson(json, UploadInfo.class);
        // A separate thread is used because both the file read and the blocking execute call must
        // stay off the main thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    File file = new File(upload.path);
                    // The whole file is read into one array sized by the int cast of its length.
                    // It is then Base64-encoded with DEFAULT flags, which insert line breaks.
                    byte[] data = new byte[(int) file.length()];
                    FileInputStream fileInputStream = new FileInputStream(file);
                    new DataInputStream(fileInputStream).readFully(data);
                    String text = Base64.encodeToString(data, Base64.DEFAULT);
                    fileInputStream.close();
                    RequestBody body = RequestBody.create(null, text);
                    // The encoded text is posted with the upload token in an Authorization header
                    // prefixed with "UpToken ".
                    Request request = new Request.Builder().url(upload.url)
                            .addHeader("Content-Type", "application/octet-stream")
                            .addHeader("Authorization", "UpToken " + upload.token)
                            .post(body).build();
                    OkHttpClient client = new OkHttpClient.Builder().build();
                    String resText = client.newCall(request).execute().body().string();
                    QiniuOkhttpData res = new Gson().fromJson(resText, QiniuOkhttpData.class);
                    // A response without a key is a failure, and so is any exception. Both call
                    // uploadFileCallback with no argument.
                    if (res == null || TextUtils.isEmpty(res.key)) {
                        Log.e("UploadImage", "upload image fail: " + resText);
                        AppNative.runJS("window.AppNative.uploadFileCallback();");
                        return;
                    }
                    // The media URL prefix and the returned key are joined directly, with no
                    // separator added.
                    String url = AppConstants.getMediaUrl() + res.key;
                    AppNative.runJS("window.AppNative.uploadFileCallback('" + url + "');");

                } catch (Exception e) {
                    e.printStackTrace();
                    AppNative.runJS("window.AppNative.uploadFileCallback();");
                }
            }
        };
        thread.start();
    }

    public static final void videoAdLoadSuccessCallback(boolean isLoad, String code) {
        LogDebug.log("videoAdLoadSuccessCallback isLoad: " + isLoad + ", errorMsg: " + code);
        // A load success sends an empty error string. A failure sends the code escaped by jsText.
        if (isLoad)
            runJS("window.AppNative.videoAdLoadSuccessCallback(true, '');");
        else
            runJS("window.AppNative.videoAdLoadSuccessCallback(false, '" + jsText(code) + "');");

    }

    public static void printAliLog(String key, String value, boolean sync) {
        try {
            // Only the value is escaped. The key is inserted as given, and sync becomes a bare
            // boolean literal.
            AppNative.runJS("window.AppNative.setAliLog('" + key + "','" + jsText(value) + "'," + sync + ");");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
