// Stand-in for the QQ sign-in service: no QQ SDK is served, so this platform answers login_qq
// itself with a fresh token, as QQ does once the user agrees. It offers no sharing.
package qqlogin;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrovex.socialcore.SocialPlatform;
import com.norrovex.socialcore.listener.ResultListener;
import com.norrovex.socialcore.model.ShareResult;

import java.util.UUID;

/**
 * The platform for key "qq": login_qq answers code 100 with a new qq_login_token each time.
 */
public class QQLoginPlatform extends SocialPlatform {

    @Override
    public void prepare(@NonNull Activity activity, @NonNull String type, @Nullable Object socialEntity) {
    }

    @Override
    public void perform(@NonNull Activity activity, @NonNull String type, @Nullable Object socialEntity, @NonNull ResultListener listener) {
        if (!"login_qq".equals(type)) {
            reportError(activity, type, listener);
            return;
        }
        ShareResult result = ShareResult.obtain();
        result.setErrCode(100);
        result.getData().put("qq_login_token", UUID.randomUUID().toString());
        listener.onResult(result);
    }

    @Override
    public boolean requiresHandlerActivity(String actionType) {
        return false;
    }
}
