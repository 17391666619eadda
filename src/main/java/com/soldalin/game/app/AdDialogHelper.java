/*
 * Builds and runs the in-game dialog that wraps a native ad. show fills a dialog layout from
 * DialogAdInfo, wires its buttons and close actions to the DismissCallback or to AppNative, and
 * asks AdManager for a RENDER_DIALOG ad inside it. The loaded ad is kept in one static field
 * shared by all calls, which destroyAd frees on dismiss, on a new show and on init.
 */
package com.soldalin.game.app;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.model.VendorAdHolder;
import com.norrovex.adbase.type.ADType;
import com.soldalin.game.AppNative;
import com.soldalin.game.model.DialogAdInfo;
import com.soldalin.game.model.DialogAdTitle;
import com.soldalin.game.model.DialogButton;
import com.soldalin.game.ui.ADActivity;
import com.soldalin.mlpp.R;

import sdk.core.ad.listener.BannerAdListener;
import sdk.core.ad.manager.AdManager;

/**
 * 原生广告弹窗：标题、金币图、按钮，中间放一条互动广告
 */
public class AdDialogHelper {

    /**
     * Receives the extraData of the button that closed the dialog, or an empty string for the
     * close view and outside clicks.
     */
    public interface DismissCallback {
        void onDismiss(String from);
    }

    /* 当前弹窗里的广告，关闭或换新弹窗时销毁 */
    private static VendorAdHolder dialogAd;

    /**
     * Drops any ad left over from an earlier dialog.
     */
    public static void init() {
        destroyAd();
    }

    public static void show(Activity activity, ViewGroup container, DialogAdInfo info, DismissCallback callback) {
        if (activity == null || container == null || info == null) {
            return;
        }
        // The previous ad is freed and its views are removed before the new layout goes in, so the
        // new dialog replaces the old one.
        destroyAd();
        container.removeAllViews();
        View dialog = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_ad, container, false);
        container.addView(dialog);
        container.setVisibility(View.VISIBLE);

        DialogAdTitle title = info.dialogAdTitle;
        View titleBar = dialog.findViewById(R.id.llDialogTitle);
        if (title == null) {
            titleBar.setVisibility(View.GONE);
        } else {
            // "purple" selects one title colour; any other value, null included, selects the
            // other.
            titleBar.setBackgroundColor(activity.getColor("purple".equals(title.color) ? R.color.C_B88EFF : R.color.C_FF7EAE));
            setText(dialog.findViewById(R.id.tvDialogTitle), title.title);
            setText(dialog.findViewById(R.id.tvDialogContent), title.content);
            setText(dialog.findViewById(R.id.tvDialogSubContent), title.subContent);
            dialog.findViewById(R.id.ivLightEffect).setVisibility(title.lightEffect ? View.VISIBLE : View.GONE);
        }

        View goldView = dialog.findViewById(R.id.llGold);
        // The gold row is shown only when the image type asks for the local icon.
        if (info.imageType != null && info.imageType.isShowLocalIcon()) {
            goldView.setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.tvGold)).setText(info.imageType.gold);
        } else {
            goldView.setVisibility(View.GONE);
        }

        info.isOneButtonStyle();
        initButton(dialog.findViewById(R.id.tvLeftButton), dialog.findViewById(R.id.ivLeftVideo), info.leftButton, callback);
        initButton(dialog.findViewById(R.id.tvRightButton), dialog.findViewById(R.id.ivRightVideo), info.rightButton, callback);

        // The close view, and a click on the dialog root when closeOutside is set, both dismiss
        // with an empty source.
        dialog.findViewById(R.id.tvDialogClose).setOnClickListener(v -> dismiss(callback, ""));
        if (info.closeOutside) {
            // Clicks on child views that have their own listeners do not reach this one.
            dialog.setOnClickListener(v -> dismiss(callback, ""));
        }

        ViewGroup adContainer = dialog.findViewById(R.id.flDialogAd);
        // The ad renders into flDialogAd inside the dialog.
        AdParamsBuilder builder = AdParamsBuilder.create(activity, ADType.RENDER_DIALOG).setContainer(adContainer);
        AdManager.getInstance().showAd(builder, new BannerAdListener() {
            @Override
            public void onLoaded(VendorAdHolder vendorAdHolder, int width, int height) {
                // Stored so that destroyAd can free the ad later.
                dialogAd = vendorAdHolder;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // When loading fails, only the ad area is hidden and the rest of the dialog stays.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onEvent(LogEntry logEntry) {
                // Only SHOW_FAIL carries an error text, as "code,msg"; other events log null. The
                // slot of the dialog is logged with every event.
                String errorMsg = logEntry.logKey == LogKey.SHOW_FAIL ? logEntry.code + "," + logEntry.msg : null;
                ADActivity.printAliLog(ADType.RENDER_DIALOG, logEntry.logKey.getValue(), logEntry.vendorType, "dialog", logEntry.posId, info.slot, errorMsg);
            }
        });
    }

    /**
     * 按钮点击回传 extraData；clickClose 为 true 时关闭弹窗
     */
    private static void initButton(TextView button, ImageView video, DialogButton data, DismissCallback callback) {
        // A missing button hides both its text and its video icon.
        if (data == null) {
            button.setVisibility(View.GONE);
            video.setVisibility(View.GONE);
            return;
        }
        data.initView(button, video);
        button.setOnClickListener(v -> {
            // A closing button frees the ad and reports its extraData. Any other button leaves the
            // dialog open and passes its extraData to AppNative.handleShowNativeAd.
            if (data.clickClose) {
                dismiss(callback, data.extraData);
            } else {
                AppNative.handleShowNativeAd(data.extraData);
            }
        });
    }

    private static void dismiss(DismissCallback callback, String from) {
        // The ad is destroyed before the callback, and a null source becomes an empty string. The
        // container itself is not hidden here.
        destroyAd();
        callback.onDismiss(from == null ? "" : from);
    }

    private static void destroyAd() {
        // Passes the current holder, which is null when no ad has loaded.
        AdManager.getInstance().destroyAd(dialogAd);
        dialogAd = null;
    }

    private static void setText(TextView view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // The text is read as HTML, and empty text hides the view.
        view.setText(TextUtils.isEmpty(text) ? "" : Html.fromHtml(text));
    }
}
