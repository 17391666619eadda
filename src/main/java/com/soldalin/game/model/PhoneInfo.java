/*
 * Builds the device and app description that is sent as JSON. getData reads the package version,
 * the unique device ID, a stored creation timestamp and the IMEI, and fills a UserAgent whose
 * constructor captures the OS, hardware, channel and cid. The IMEI read uses a static AspectJ join
 * point, built once when the class loads, and passes it to DeviceIdAspect before
 * TelephonyManager.getDeviceId is called. getCT saves its timestamp in PrefsStore under the device
 * ID, so repeated calls return the first value stored.
 */
package com.soldalin.game.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soldalin.game.app.App;
import com.soldalin.game.aspect.DeviceIdAspect;
import com.soldalin.game.util.AppInfoUtils;
import com.soldalin.game.util.PrefsStore;
import com.soldalin.game.util.UniqueIdProvider;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PhoneInfo {

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("userAgent")
    public UserAgent userAgent;

    // join point of the TelephonyManager.getDeviceId() call woven by AspectJ
    private static JoinPoint.StaticPart getDeviceIdPoint = null;

    static {
        // Runs once when the class loads, so getDeviceIdPoint is set before getIMEI builds a join
        // point from it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PhoneInfo.java", PhoneInfo.class);
        // Describes the TelephonyManager.getDeviceId call, which returns a String, as a
        // method-call static part. Factory.makeJP later combines this with the concrete target
        // instance.
        getDeviceIdPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "getDeviceId", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 138);
    }

    /**
     * Returns the seconds-since-epoch string first saved for this device ID. For example, a first
     * call at 1,234,567 ms stores "1234", and later calls read that value back instead of taking
     * the current time.
     */
    private static String getCT() {
        String deviceId = UniqueIdProvider.getInstance().getUniqueId();
        String ct = PrefsStore.getInstance().getString(deviceId);
        // An empty or missing entry means no timestamp has been saved yet. The integer division
        // drops the milliseconds before the value is stored.
        if (TextUtils.isEmpty(ct)) {
             ct = System.currentTimeMillis() / 1000 + "";
            PrefsStore.getInstance().putString(deviceId,ct);
        }
        return ct;
    }

    /**
     * Each call builds a new PhoneInfo. The logging, server and test flags are fixed here, and the
     * version fields fall back to "0.0.0" and "1" when the package lookup fails or returns null.
     */
    public static PhoneInfo getData() {
        Context context = App.getInstance().getApplicationContext();

        String versionName = "0.0.0";
        String versionCode = "1";
        // Any exception during the lookup is printed and swallowed, which leaves the defaults in
        // place.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
                // Converts the int versionCode to a string to match the UserAgent field type.
                versionCode = String.valueOf(packageInfo.versionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        PhoneInfo data = new PhoneInfo();
        data.deviceId = UniqueIdProvider.getInstance().getUniqueId();
        data.userAgent = new UserAgent();
        data.userAgent.logCocos = false;
        data.userAgent.xhrLog = false;

        data.userAgent.isOnlineServer = true;
        data.userAgent.autoSwitchColor = false;
        data.userAgent.versionName = versionName;
        data.userAgent.versionCode = versionCode;
        data.userAgent.publishTime = AppInfoUtils.getPublishTime();
        // apkRelease is the inverse of the debug-build check from AppInfoUtils.
        data.userAgent.apkRelease = !AppInfoUtils.isDebugBuild(App.getInstance());
        data.userAgent.ct = PhoneInfo.getCT();
        data.userAgent.imei = getIMEI();
        data.userAgent.isTest = false;
        return data;
    }

    /**
     * Returns the TelephonyManager device ID passed through AppInfoUtils.nullToEmpty. If any
     * exception is thrown, for example when the permission is missing or no telephony service is
     * available, it returns an empty string instead.
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI() {
        String imei;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);//这个接口需要权限
            // Builds the runtime join point with no this object and the TelephonyManager as its
            // target. It hands the join point to DeviceIdAspect, so the aspect is notified before
            // getDeviceId runs.
            JoinPoint joinPoint = Factory.makeJP(getDeviceIdPoint, null, telephonyManager);
            DeviceIdAspect.getInstance().logCall(joinPoint);
            imei = AppInfoUtils.nullToEmpty(telephonyManager.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
            imei = "";
        }
        return imei;
    }


    /**
     * Describes the OS, device, build and app flags for serialization. Gson uses the
     * SerializedName keys, so ct is written as createTime and xhrLog as XhrLog.
     */
    public static class UserAgent {
        @SerializedName("androidSDKVersion")
        public int androidSDKVersion;
        @SerializedName("sysVersion")
        public String sysVersion;
        @SerializedName("manufacturer")
        public String manufacturer;
        @SerializedName("phoneModel")
        public String phoneModel;
        @SerializedName("logCocos")
        public boolean logCocos;
        @SerializedName("XhrLog")
        public boolean xhrLog;

        @SerializedName("apiVer")
        public int apiVer;
        @SerializedName("channel")
        public String channel;

        @SerializedName("createTime")
        public String ct;
        @SerializedName("cid")
        public String cid;
        @SerializedName("deviceDetailInfo")
        public DeviceDetailInfo deviceDetailInfo;
        @SerializedName("imei")
        public String imei;

        @SerializedName("isOnlineServer")
        public boolean isOnlineServer;
        @SerializedName("autoSwitchColor")
        public boolean autoSwitchColor;
        @SerializedName("versionCode")
        public String versionCode;
        @SerializedName("versionName")
        public String versionName;
        @SerializedName("publishTime")
        public String publishTime;
        @SerializedName("apkRelease")
        public boolean apkRelease;

        @SerializedName("appMubanId")
        public String appMubanId;

        @SerializedName("isTest")
        public boolean isTest ;

        @SerializedName("adClose")
        public boolean adClose ;

        /**
         * Fills the device and build fields from android.os.Build, and the channel and cid from
         * App statics, at construction time. deviceDetailInfo, appMubanId and adClose are not set
         * here or in getData.
         */
        public UserAgent() {
            androidSDKVersion = Build.VERSION.SDK_INT;
            sysVersion = Build.VERSION.RELEASE;
            manufacturer = Build.MANUFACTURER;
            phoneModel = Build.MODEL;
            channel = App.CHANNEL;
            cid = App.CID;
            // apiVer is fixed at 2 for every instance.
            apiVer = 2;
        }
    }
}
