/*
 * Connects the social layer to the WeChat SDK for login and sharing. prepare must run before
 * perform or onIntentResult, because it creates the IWXAPI they both use, and it fails early when
 * WeChat is not installed. perform stores the action type and listener in fields, then sends
 * either a SendAuth request or a share request built by WechatShare. onIntentResult later reads
 * those fields to route the answer, so one instance serves one pending action at a time. Login
 * answers become a ShareResult here, and share answers go to WechatShare.handleShareResponse.
 */
package app.share.wechat;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norrovex.socialcore.SocialComponent;
import com.norrovex.socialcore.SocialPlatform;
import com.norrovex.socialcore.listener.ResultListener;
import com.norrovex.socialcore.model.ShareEntity;
import com.norrovex.socialcore.model.ShareResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat platform, key "wei_xin": login_wx asks WeChat for a login code, the share actions
 * send the ShareEntity. WeChat answers through WXEntryActivity, which hands the answer to
 * HandlerActivity and so to onIntentResult.
 */
public class WechatPlatform extends SocialPlatform {
    /**
     * Created in prepare and null until then.
     */
    private IWXAPI api;
    /**
     * Kept from the last perform so that onIntentResult, which gets only the Intent, knows which
     * action and listener the answer belongs to.
     */
    private String action;
    private ResultListener listener;

    @Override
    public void prepare(@NonNull Activity activity, @NonNull String type, @Nullable Object socialEntity) throws Exception {
        // The app id is read from the platform config registered under "wei_xin". The same id is
        // used both to create and to register the API.
        String appId = SocialComponent.getInstance().getPlatformConfig("wei_xin").getAppId();
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
        // Throwing here stops the action before any request is built. The message is the
        // error_install string.
        if (!api.isWXAppInstalled()) {
            throw new IllegalStateException(activity.getString(StringRes.error_install));
        }
        api.registerApp(appId);
    }

    @Override
    public void perform(@NonNull Activity activity, @NonNull String type, @Nullable Object socialEntity, @NonNull ResultListener listener) {
        this.action = type;
        this.listener = listener;
        BaseReq req;
        if ("login_wx".equals(type)) {
            SendAuth.Req auth = new SendAuth.Req();
            auth.scope = "snsapi_userinfo";
            req = auth;
        } else if (socialEntity instanceof ShareEntity) {
            req = WechatShare.buildShareRequest(activity, type, (ShareEntity) socialEntity);
        } else {
            reportError(activity, type, listener);
            return;
        }
        // A request the SDK refuses never reaches WeChat, so no answer would come.
        if (!api.sendReq(req)) {
            reportError(activity, type, listener);
        }
    }

    @Override
    public void onIntentResult(@NonNull Activity activity, @Nullable Intent data) {
        // handleIntent parses the answer carried by the Intent and calls onResp on this handler.
        api.handleIntent(data, new IWXAPIEventHandler() {
            // Requests started from the WeChat side are ignored; only answers to this app's own
            // requests are handled.
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                // Only login answers carry COMMAND_SENDAUTH, and this check is what makes the
                // SendAuth.Resp cast in loginResult valid. Every other answer is handled as a
                // share answer for the stored action.
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    listener.onResult(loginResult(activity, resp));
                } else {
                    WechatShare.handleShareResponse(activity, resp, action, listener);
                }
            }
        });
    }

    /**
     * Every WeChat action leaves the app, so the answer comes back to HandlerActivity.
     */
    @Override
    public boolean requiresHandlerActivity(String actionType) {
        return true;
    }

    /**
     * Success is 100 with the code under wx_login_code; failures keep the SDK's code.
     */
    private static ShareResult loginResult(Activity activity, BaseResp resp) {
        ShareResult result = ShareResult.obtain();
        // The SDK code is set first so the failure branches keep it, and only ERR_OK replaces it
        // with 100. Example: a user cancel leaves ERR_USER_CANCEL as the code, with the
        // login_cancel message.
        result.setErrCode(resp.errCode);
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            result.setErrCode(100);
            result.getData().put("wx_login_code", ((SendAuth.Resp) resp).code);
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            result.setMessage(activity.getString(StringRes.login_cancel));
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            result.setMessage(activity.getString(StringRes.login_refuse));
            break;
        default:
            result.setMessage(activity.getString(StringRes.login_fail));
            break;
        }
        return result;
    }
}
