/*
 * Contract for a single platform. SocialComponent calls prepare first, then
 * requiresHandlerActivity to choose the host activity, then perform. Results that reach
 * HandlerActivity arrive at onIntentResult.
 */
package com.norrovex.socialcore;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrovex.socialcore.listener.ResultListener;
import com.norrovex.socialcore.model.ShareResult;

public abstract class SocialPlatform {
    /**
     * Runs the action on the platform.
     */
    public abstract void perform(@NonNull Activity activity, @NonNull String type, @Nullable Object socialEntity, @NonNull ResultListener listener);
    /**
     * Prepares the action before it runs; a thrown exception is reported to the listener.
     */
    public abstract void prepare(@NonNull Activity activity, @NonNull String type, @Nullable Object socialEntity) throws Exception;

    /**
     * Does nothing by default. Platforms hosted by HandlerActivity override it to read results,
     * including the codes stored under SOCIAL_REQUEST_CODE and SOCIAL_RESULT_CODE; data may be
     * null.
     */
    public void onIntentResult(@NonNull Activity activity, @Nullable Intent data) {
    }
    public abstract boolean requiresHandlerActivity(String actionType);
    /**
     * Builds a new ShareResult each call, so the shared errorResult in SocialComponent is left
     * alone.
     */
    public void reportError(Activity activity,String actionType, ResultListener listener){
        ShareResult result=ShareResult.create();
        result.setMessage(activity.getString(StringRes.error_action_type,actionType));
        listener.onResult(result);
    }
}
