/*
 * Turns a ShareEntity into a WeChat SendMessageToWX request, and turns the SDK's reply into a
 * ShareResult for a listener. buildShareRequest picks a media object by the entity's numeric type,
 * attaches a thumbnail and maps the action string to a scene. handleShareResponse maps the reply's
 * error code to a result code and a localised message. The two share no state: only the action
 * string links them.
 */
package app.share.wechat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norrovex.socialcore.listener.ResultListener;
import com.norrovex.socialcore.model.ShareCallback;
import com.norrovex.socialcore.model.ShareEntity;
import com.norrovex.socialcore.model.ShareResult;
import com.norrovex.socialcore.util.PlatformUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WechatShare {
    /**
     * A null bitmap leaves any earlier thumbnail in place. Otherwise the bitmap is scaled to 120
     * by 120 and its bytes replace msg.thumbData.
     */
    private static void applyThumbnail(WXMediaMessage msg, Bitmap bmp) {
        if (bmp == null) return;

        msg.thumbData = PlatformUtils.bitmapToBytes(
            PlatformUtils.scaleBitmap(bmp, 120, 120),
            false
        );
    }

    private static WXMediaMessage.IMediaObject buildMediaObject(
        Activity activity,
        WXMediaMessage msg,
        ShareEntity share
    ) {
        int type = share.getType();
        // Type 2 gives an image, 3 a web page, 4 music, 5 video and 6 a mini program. Any other
        // value, including 0, 1 or a negative number, falls back to plain text.
        switch (type) {
        case 2:
            return buildImageObject(activity, msg, share);
        case 3:
            return buildWebpageObject(share);
        case 4:
            return buildMusicObject(share);
        case 5:
            return buildVideoObject(share);
        case 6:
            return buildMiniProgramObject(share);
        default:
            return buildTextObject(share);
        }
    }

    static SendMessageToWX.Req buildShareRequest(
        Activity activity,
        String action,
        ShareEntity share
    ) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = share.getTitle();
        msg.description = share.getText();
        // The media object is built first because an image share sets a thumbnail from the image
        // itself. The thumb file applied below then replaces that thumbnail whenever it decodes to
        // a bitmap.
        msg.mediaObject = buildMediaObject(activity, msg, share);

        Bitmap bmp = BitmapFactory.decodeFile(share.getThumbPath());
        applyThumbnail(msg, bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the current time in milliseconds as text, so two requests built in
        // the same millisecond carry the same value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        // A switch on a String throws NullPointerException when the action is null. Any action
        // other than the timeline or favorite strings, share_wx_friend included, goes to the
        // session scene.
        switch (action) {
        case "share_wx_timeline":
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            break;
        case "share_wx_favorite":
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
            break;
        case "share_wx_friend":
        default:
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        return req;
    }

    static void handleShareResponse(
        Activity activity,
        BaseResp resp,
        String action,
        ResultListener listener
    ) {
        // A reply of any other type returns before a result is obtained, and the listener is not
        // called for it.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            return;
        }

        ShareResult result = ShareResult.obtain();
        // The raw SDK code is stored first. Success overwrites it with 100 and cancel with -101,
        // while a failure, a denial or any other code keeps the SDK's own value.
        result.setErrCode(resp.errCode);

        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            result.setErrCode(100);
            // The favorite message is chosen only for exactly share_wx_favorite. Because equals is
            // called on the literal, a null action selects share_success.
            String message = activity.getString(
                "share_wx_favorite".equals(action)
                    ? StringRes.favorite_success
                    : StringRes.share_success
            );
            result.setMessage(message);
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            result.setErrCode(-101);
            result.setMessage(activity.getString(StringRes.share_cancel));
            break;
        case BaseResp.ErrCode.ERR_SENT_FAILED:
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
        default:
            result.setMessage(activity.getString(StringRes.share_fail));
            break;
        }
        listener.onResult(result);
    }

    private static WXMediaMessage.IMediaObject buildImageObject(
        Activity activity,
        WXMediaMessage msg,
        ShareEntity share
    ) {
        WXImageObject obj = new WXImageObject();
        String path = share.getImagePath();
        // When needsFileProvider returns true, WeChat receives the path that getFileProviderPath
        // builds from the package_wechat string and the image path, in place of the raw path.
        if (PlatformUtils.needsFileProvider()) {
            path = PlatformUtils.getFileProviderPath(
                activity,
                activity.getString(StringRes.package_wechat),
                share.getImagePath()
            );
        }
        obj.imagePath = path;

        // The thumbnail is decoded from the original image path even when a provider path was set
        // above.
        Bitmap bmp = BitmapFactory.decodeFile(share.getImagePath());
        applyThumbnail(msg, bmp);
        return obj;
    }

    private static WXMediaMessage.IMediaObject buildMusicObject(ShareEntity share) {
        WXMusicObject obj = new WXMusicObject();
        obj.musicUrl = share.getMusicUrl();
        return obj;
    }

    private static WXMediaMessage.IMediaObject buildTextObject(ShareEntity share) {
        WXTextObject obj = new WXTextObject();
        obj.text = share.getText();
        return obj;
    }

    private static WXMediaMessage.IMediaObject buildVideoObject(ShareEntity share) {
        WXVideoObject obj = new WXVideoObject();
        obj.videoUrl = share.getVideoUrl();
        return obj;
    }

    private static WXMediaMessage.IMediaObject buildWebpageObject(ShareEntity share) {
        WXWebpageObject obj = new WXWebpageObject();
        obj.webpageUrl = share.getWebUrl();
        return obj;
    }

    private static WXMediaMessage.IMediaObject buildMiniProgramObject(ShareEntity share) {
        WXMiniProgramObject obj = new WXMiniProgramObject();
        // A mini program share needs a non-null ShareCallback because its fields are read
        // directly. The web URL is copied alongside them.
        ShareCallback callback = share.getCallback();
        obj.webpageUrl = share.getWebUrl();
        obj.miniprogramType = callback.miniProgramType;
        obj.userName = callback.userName;
        obj.path = callback.path;
        obj.withShareTicket = callback.withShareTicket;
        return obj;
    }
}
