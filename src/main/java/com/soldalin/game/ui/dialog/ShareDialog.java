package com.soldalin.game.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.soldalin.mlpp.R;

/**
 * Lists the WeChat share targets. The listener gets the platform key and the share action of the
 * tapped target, or two empty strings when the dialog is cancelled.
 */
public class ShareDialog {

    public interface OnShareListener {
        void onShare(String platform, String action);
    }

    public static void show(Activity activity, OnShareListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share);
        bindTarget(dialog, R.id.tvShareFriend, "share_wx_friend", listener);
        bindTarget(dialog, R.id.tvShareTimeline, "share_wx_timeline", listener);
        bindTarget(dialog, R.id.tvShareFavorite, "share_wx_favorite", listener);
        dialog.findViewById(R.id.tvShareCancel).setOnClickListener(v -> dialog.cancel());
        // Fires on back press as well as on the cancel button. Picking a target uses dismiss,
        // which does not call it.
        dialog.setOnCancelListener(d -> listener.onShare("", ""));
        dialog.show();
    }

    private static void bindTarget(Dialog dialog, int viewId, String action, OnShareListener listener) {
        dialog.findViewById(viewId).setOnClickListener(v -> {
            dialog.dismiss();
            // "wei_xin" is the key registered in App.initPrivacyThirdLib.
            listener.onShare("wei_xin", action);
        });
    }
}
