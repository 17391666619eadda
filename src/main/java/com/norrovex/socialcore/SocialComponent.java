/*
 * Singleton entry point that turns authorize and share calls into a run of a SocialPlatform picked
 * from the configs given to init, so init must come first. execute creates the platform from its
 * config class, calls prepare, and stores the perform call as pendingLaunch. It then either starts
 * HandlerActivity, whose onCreate runs the launch with itself as host, or runs the launch at once
 * on the caller's activity. currentPlatform and pendingLaunch are shared with HandlerActivity and
 * hold one action at a time, and each new call replaces both.
 */
package com.norrovex.socialcore;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.norrovex.socialcore.listener.ResultListener;
import com.norrovex.socialcore.model.PlatformConfig;
import com.norrovex.socialcore.model.ShareEntity;
import com.norrovex.socialcore.model.ShareResult;
import com.norrovex.socialcore.util.Logger;
import com.norrovex.socialcore.util.PlatformUtils;

import java.util.Map;
import java.util.Objects;

public class SocialComponent {
    private static class SingletonHolder {
        private static final SocialComponent instance = new SocialComponent();
    }
    /**
     * Static and set only by init; the map passed in is kept as given.
     */
    private static Map<String, PlatformConfig> platformConfigs;
    private SocialPlatform currentPlatform;
    /**
     * One instance is reused for every error report, and its message is overwritten each time, so
     * a listener that keeps an earlier result sees the newer message.
     */
    private ShareResult errorResult;
    private HandlerActivity.ActivityLauncher pendingLaunch;
    private SocialComponent() {
        errorResult= ShareResult.create();
    }
    public static SocialComponent getInstance(){
        return SingletonHolder.instance;
    }
    public static void init(boolean debug, Map<String, PlatformConfig> configs) {
        platformConfigs=configs;
        Logger.setDebug(debug);
    }
     private void execute(Activity activity, String platform, String action, Object socialEntity, ResultListener listener) {
        // A null map and an empty map both count as not initialized.
        if (platformConfigs == null || platformConfigs.isEmpty())
            throw new NullPointerException("SocialComponent is not init");
        PlatformConfig platformConfig = platformConfigs.get(platform);
        // An unknown platform key returns without calling the listener.
        if (platformConfig == null) {
            return;
        }
        currentPlatform = PlatformUtils.newInstance(platformConfig.getPlatformClass());
        // Exceptions thrown by prepare, and the unsupported-platform exception raised when no
        // instance could be made, are reported through errorResult with the exception's message,
        // and nothing is launched.
        try {
            if (currentPlatform != null) {
                currentPlatform.prepare(activity, action, socialEntity);
            }else{
                throw new UnsupportedOperationException(activity.getString(StringRes.error_platform_type,platform));
            }
        } catch (Exception e) {
            errorResult.setMessage(e.getMessage());
            listener.onResult(errorResult);
            return;
        }
        // The lambda captures the action, entity and listener, and receives its activity later, so
        // when HandlerActivity is used the platform runs on that activity.
        pendingLaunch = pendingActivity -> invokePlatform(action, socialEntity, listener,pendingActivity);
        if(currentPlatform.requiresHandlerActivity(action)){
            Intent intent=new Intent(activity,HandlerActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }else{
            launchPending(activity);
        }
    }

    private void invokePlatform(String action,Object socialEntity,ResultListener resultListener,Activity activity){
        currentPlatform.perform(activity, action,socialEntity,
                resultListener);
    }

    protected void clearPendingLaunch(){
        pendingLaunch=null;
    }

    protected SocialPlatform getCurrentPlatform(){
        return currentPlatform;
    }

    public PlatformConfig getPlatformConfig(String platform){
        return platformConfigs.get(platform);
    }

    /**
     * Starts an authorization action on the given platform.
     */
    public void authorize(@NonNull Activity activity, @NonNull String platform,  @NonNull String action, @NonNull ResultListener listener) {
        // The @NonNull annotations are not enforced, so nulls are checked here; a null listener
        // makes requireNonNull throw instead of reporting.
        if (platform == null || action == null) {
            Objects.requireNonNull(listener, "ResultListener is a null");
            errorResult.setMessage("type is null");
            listener.onResult(errorResult);
        } else {
            execute(activity, platform, action, null, listener);
        }
    }
    protected void launchPending(Activity activity){
        // Does nothing before any execute or after clearPendingLaunch.
        if(pendingLaunch!=null)
            pendingLaunch.launch(activity);
    }
     /**
     * Shares the entity on the given platform.
     */
     public void share(@NonNull Activity activity, @NonNull String platform, @NonNull String action, @NonNull ShareEntity shareEntity, @NonNull ResultListener listener) {
        if (platform == null || action == null || shareEntity==null) {
            Objects.requireNonNull(listener, "ResultListener is a null");
            errorResult.setMessage("type or shareEntity is null");
            listener.onResult(errorResult);
        } else {
            execute(activity, platform, action, shareEntity, listener);
        }
    }
}
