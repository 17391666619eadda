/*
 * Asks the user to confirm an ad-triggered app download and reports the choice to a
 * DownloadConfirmCallBack. The constructor reads the orientation once and builds the views.
 * Background, window size, gravity and animation all follow the orientation at creation time, not
 * later rotations. Calling show() starts loadAppInfo, which runs an AppInfoTask on the url. Its
 * onPostExecute parses the JSON with DownloadConfirmHelper.parse into appInfo and fills the icon,
 * name, version, developer and a hidden detail text. Confirm sends onConfirm, close or any cancel
 * sends onCancel, reload repeats the fetch, and the privacy view opens appInfo.privacyUrl through
 * openUrl.
 */
package com.norrovex.ad.gdt;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.squareup.picasso.Picasso;
import com.norrovex.ad.gdt.util.AppInfoTask;
import sdk.core.ad.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

public class DownloadApkConfirmDialog extends Dialog implements View.OnClickListener {
    private DownloadConfirmCallBack callBack;
    private Context context;
    /**
     * Null until a fetch parses successfully. onClick checks it before opening the privacy url.
     */
    DownloadConfirmHelper.AppInfo appInfo;
    private int orientation;
    /**
     * Fetched on every show and reused by the reload button.
     */
    private String url;
    TextView titleView;
    private ImageView closeButton;
    private Button reloadButton;
    private ProgressBar progressBar;
    private Button confirmButton;
    private ViewGroup contentView;
    private ImageView appIconView;
    private TextView nameView;
    private TextView versionView;
    private TextView authorView;
    private TextView detailView;
    private TextView privacyView;
    private TextView detailTextView;

    /**
     * requestWindowFeature must be called before setContentView, which is why it runs ahead of
     * initViews. Touching outside the dialog cancels it, and that goes through cancel() below, so
     * it also reports onCancel.
     */
    public DownloadApkConfirmDialog(Context context, String url, DownloadConfirmCallBack callback) {
        super(context, GdtStyle.DownloadConfirmDialogFullScreen);
        this.context = context;
        this.callBack = callback;
        this.url = url;
        this.orientation = context.getResources().getConfiguration().orientation;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(true);
        this.initViews();
    }

    /**
     * The center layout is inflated with scrollView as its parent for layout params but is not
     * attached. It is then wrapped in that ScrollView and added to the holder frame, so long
     * detail text can scroll inside the fixed-size window.
     */
    private void addCenterView() {
        FrameLayout holder = this.findViewById(GdtId.download_confirm_holder);
        ScrollView scrollView = new ScrollView(this.context);
        View centerView = LayoutInflater.from(this.context).inflate(GdtLayout.dialog_center, scrollView, false);
        this.appIconView = centerView.findViewById(GdtId.ivIcon);
        this.nameView = centerView.findViewById(GdtId.tvName);
        this.versionView = centerView.findViewById(GdtId.tvVersion);
        this.authorView = centerView.findViewById(GdtId.tvAuth);
        this.detailView = centerView.findViewById(GdtId.tvDetail);
        this.privacyView = centerView.findViewById(GdtId.tvXieyi);
        this.detailTextView = centerView.findViewById(GdtId.tvDetailText);
        // The detail text starts hidden. A click on detailView swaps it in, and nothing here hides
        // it again.
        this.detailTextView.setVisibility(View.GONE);
        this.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadApkConfirmDialog.this.detailView.setVisibility(View.GONE);
                DownloadApkConfirmDialog.this.detailTextView.setVisibility(View.VISIBLE);
            }
        });
        scrollView.addView(centerView);
        holder.addView(scrollView);
    }

    /**
     * Depends on the constructor having set orientation and context. Any orientation other than
     * portrait or landscape keeps the layout's own background.
     */
    private void initViews() {
        this.setContentView(GdtLayout.download_confirm_dialog);
        this.titleView = findViewById(GdtId.tvTitle);
        View rootView = this.findViewById(GdtId.download_confirm_root);
        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView.setBackgroundResource(GdtDrawable.download_confirm_background_portrait);
        } else if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootView.setBackgroundResource(GdtDrawable.download_confirm_background_landscape);
        }

        this.closeButton = this.findViewById(GdtId.download_confirm_close);
        this.closeButton.setOnClickListener(this);
        this.reloadButton = this.findViewById(GdtId.download_confirm_reload_button);
        this.reloadButton.setOnClickListener(this);
        this.confirmButton = this.findViewById(GdtId.download_confirm_confirm);
        this.confirmButton.setOnClickListener(this);
        this.progressBar = this.findViewById(GdtId.download_confirm_progress_bar);
        this.contentView = this.findViewById(GdtId.download_confirm_content);
        this.addCenterView();
    }

    public static boolean openUrl(Context context, String url) {
        try {
            if (context != null && !TextUtils.isEmpty(url)) {
                if (url != null && url.startsWith("www.")) {
                    url = "http://" + url;
                }

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                context.startActivity(Intent.createChooser(intent, ""));
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * An empty url skips the fetch. The reload button is shown with the failure text and disabled,
     * so no retry can start from it.
     */
    private void loadAppInfo(String url) {
        if (TextUtils.isEmpty(url)) {
            this.progressBar.setVisibility(View.GONE);
            this.contentView.setVisibility(View.GONE);
            this.reloadButton.setVisibility(View.VISIBLE);
            this.reloadButton.setText("抱歉，应用信息获取失败");
            this.reloadButton.setEnabled(false);
        } else {
            (new AppInfoTask() {
                @Override
                protected void onPostExecute(String json) {
                    DownloadApkConfirmDialog.this.progressBar.setVisibility(View.GONE);
                    DownloadApkConfirmDialog.this.reloadButton.setVisibility(View.GONE);
                    DownloadApkConfirmDialog.this.contentView.setVisibility(View.VISIBLE);
                    DownloadApkConfirmDialog.this.appInfo = DownloadConfirmHelper.parse(json);
                    if (DownloadApkConfirmDialog.this.appInfo == null) {
                        DownloadApkConfirmDialog.this.progressBar.setVisibility(View.GONE);
                        DownloadApkConfirmDialog.this.reloadButton.setVisibility(View.VISIBLE);
                        DownloadApkConfirmDialog.this.contentView.setVisibility(View.GONE);
                    } else {
                        // Picasso loads the icon asynchronously into appIconView, so the icon may
                        // appear after the text fields.
                        Picasso.get().load(DownloadApkConfirmDialog.this.appInfo.iconUrl).into(DownloadApkConfirmDialog.this.appIconView);
                        Log.d("iconUrl", "iconUrl: " + DownloadApkConfirmDialog.this.appInfo.iconUrl);
                        DownloadApkConfirmDialog.this.titleView.setText(DownloadApkConfirmDialog.this.appInfo.appName);
                        DownloadApkConfirmDialog.this.nameView.setText(DownloadApkConfirmDialog.this.appInfo.appName);
                        DownloadApkConfirmDialog.this.versionView.setText("版本号: " + DownloadApkConfirmDialog.this.appInfo.versionName);
                        DownloadApkConfirmDialog.this.authorView.setText("开发者: " + DownloadApkConfirmDialog.this.appInfo.developer);
                        // Routes privacy clicks to onClick, whose privacyView branch opens
                        // appInfo.privacyUrl.
                        DownloadApkConfirmDialog.this.privacyView.setOnClickListener(DownloadApkConfirmDialog.this::onClick);
                        // updateTime is read as epoch milliseconds. The pattern gives minute
                        // precision in the default time zone.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date updateDate = new Date(DownloadApkConfirmDialog.this.appInfo.updateTime);
                        DownloadApkConfirmDialog.this.detailTextView.append("\n更新时间: " + formatter.format(updateDate) + "\n");
                        DownloadApkConfirmDialog.this.detailTextView.append("\n权限信息: \n");
                        List<String> permissions = DownloadApkConfirmDialog.this.appInfo.permissions;
                        // permissions must not be null here. Each entry goes on its own
                        // tab-indented line.
                        Iterator<String> iterator = permissions.iterator();

                        while(iterator.hasNext()) {
                            String permission = iterator.next();
                            DownloadApkConfirmDialog.this.detailTextView.append("\t" + permission + "\n");
                        }

                        DownloadApkConfirmDialog.this.detailTextView.append("\n隐私条款链接:\n");
                        DownloadApkConfirmDialog.this.detailTextView.append(DownloadApkConfirmDialog.this.appInfo.privacyUrl);
                        // keep the matched text as the link target unchanged
                        Linkify.TransformFilter mentionFilter = new Linkify.TransformFilter() {
                            @Override
                            public final String transformUrl(Matcher match, String url) {
                                return match.group();
                            }
                        };
                        // The scan covers the whole detail text, so any text shaped like a web url
                        // becomes a link, not only the privacy url.
                        Linkify.addLinks(DownloadApkConfirmDialog.this.detailTextView, Patterns.WEB_URL, null, null, mentionFilter);
                        DownloadApkConfirmDialog.this.progressBar.setVisibility(View.GONE);
                        DownloadApkConfirmDialog.this.reloadButton.setVisibility(View.GONE);
                        DownloadApkConfirmDialog.this.contentView.setVisibility(View.VISIBLE);
                    }
                }
            }).execute(url);
        }

    }

    /**
     * Handles outside touches, back presses and any other cancel, and sends onCancel after the
     * dialog has been cancelled.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (this.callBack != null) {
            this.callBack.onCancel();
        }

    }

    /**
     * Only relabels the confirm button. A click on it still sends onConfirm.
     */
    public void setInstallText() {
        this.confirmButton.setText("立即安装");
    }

    /**
     * dismiss() does not go through cancel(), so closing sends onCancel exactly once. Privacy
     * clicks that come before appInfo is set are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == this.closeButton) {
            if (this.callBack != null) {
                this.callBack.onCancel();
            }

            this.dismiss();
        } else if (v == this.confirmButton) {
            if (this.callBack != null) {
                this.callBack.onConfirm();
            }

            this.dismiss();
        } else if (v == this.reloadButton) {
            this.loadAppInfo(this.url);
        } else if (v == this.privacyView && this.appInfo != null) {
            openUrl(this.context, this.appInfo.privacyUrl);
        }

    }

    /**
     * Sizes the window on every start. Portrait uses full width, 60 percent of screen height and
     * bottom gravity. For example, a 2000 px tall screen gives (int)(2000 * 0.6) = 1200. Landscape
     * uses half the width, full height and right gravity. Other orientations keep the theme's
     * sizes.
     */
    @Override
    protected void onStart() {
        int screenHeight = ScreenUtils.getScreenHeight(this.context);
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int)(screenHeight * 0.6);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.windowAnimations = GdtStyle.DownloadConfirmDialogAnimationUp;
        } else if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = (int)(screenWidth * 0.5);
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.windowAnimations = GdtStyle.DownloadConfirmDialogAnimationRight;
        }

        // Dims the content behind the dialog to half.
        layoutParams.dimAmount = 0.5F;
        window.setAttributes(layoutParams);
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    // Clears the window animations once the dialog is shown. Any failure here is
                    // swallowed so it cannot break showing.
                    DownloadApkConfirmDialog.this.getWindow().setWindowAnimations(0);
                } catch (Throwable ignore) {

                }
            }
        });
    }

    /**
     * The fetch starts only after the dialog is on screen, and each show starts a new fetch.
     * Exceptions while starting it are logged, not thrown.
     */
    @Override
    public void show() {
        super.show();

        try {
            this.loadAppInfo(this.url);
        } catch (Exception e) {
            Log.e("ConfirmDialog", "load error url:" + this.url, e);
        }

    }
}
