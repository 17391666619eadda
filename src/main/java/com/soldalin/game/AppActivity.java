/*
 * Hosts the game screen and the app update flow. onCreate adds the activity_app layout on top of
 * the existing content, keeps this activity in a static field, and registers for EventBus share
 * events until onDestroy. Back presses and returns from a web page are passed to AppNative.
 * handleVersion shows an update dialog whose confirm button either installs an APK that is already
 * downloaded or downloads one on a worker thread, checks its MD5 and installs it. The Version
 * status moves from INIT to DOING to DONE, or back to INIT when the download fails.
 */
package com.soldalin.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.soldalin.game.model.Version;
import com.soldalin.game.model.event.ShareSuccessEvent;
import com.soldalin.game.ui.ADActivity;
import com.soldalin.game.util.ToastUtil;
import com.soldalin.mlpp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏主页面：引擎视图上盖一层广告容器和启动图
 */
public class AppActivity extends ADActivity {

    /**
     * Set in onCreate, and cleared in onDestroy only if it still points at this activity.
     */
    public static AppActivity instance;

    /**
     * 打开网页前置为 true，回到游戏时通知一次
     */
    public boolean launchWebFlag;

    private View launchImage;
    private AlertDialog versionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Inflated without a parent and added with addContentView, so the layout sits above the
        // existing content instead of replacing it.
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_app, null);
        addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        launchImage = root.findViewById(R.id.ivLaunch);
        initViews(root);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the callback, so each web visit is reported only once.
        if (launchWebFlag) {
            launchWebFlag = false;
            AppNative.launchWebCallback();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A newer instance may already have replaced this one; clearing only this activity's own
        // reference keeps the newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When AppNative.onBackPress returns true, the game has taken the back press and the
        // default handling is skipped.
        if (!AppNative.onBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Delivered on the main thread and passed on to AppNative unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(ShareSuccessEvent event) {
        AppNative.shareCallback(event);
    }

    public void setLaunchImgGone() {
        launchImage.setVisibility(View.GONE);
    }

    /**
     * 版本更新弹窗：强制更新不能取消，需要 wifi 时只在 wifi 下下载
     */
    public void handleVersion(Version version) {
        // A call made while an update dialog is showing is ignored.
        if (versionDialog != null && versionDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(version.title)
                .setMessage(version.infoCode)
                .setCancelable(!version.isForce())
                .setPositiveButton(version.confirmText, null);
        if (!version.isForce()) {
            builder.setNegativeButton(version.cancelText, null);
        }
        versionDialog = builder.create();
        // The positive listener is replaced after show, because a listener given to
        // setPositiveButton would close the dialog on click; this one keeps the dialog open to
        // show progress. Clicks made while the status is DOING do nothing.
        versionDialog.setOnShowListener(d -> versionDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (version.isStatus(Version.DownloadStatus.DONE)) {
                installApk(apkFile(version));
            } else if (version.isStatus(Version.DownloadStatus.INIT)) {
                // When the version needs wifi and there is none, only a toast is shown and the
                // status stays INIT.
                if (version.needWifi() && !isWifi()) {
                    ToastUtil.show(getString(R.string.dialog_download_need_wifi));
                    return;
                }
                downloadApk(version);
            }
        }));
        versionDialog.show();
    }

    private void downloadApk(Version version) {
        // DOING is set before the thread starts, so further clicks fall through both branches.
        version.setStatus(Version.DownloadStatus.DOING);
        versionDialog.setMessage(getString(R.string.dialog_download_progress, 0));
        new Thread(() -> {
            File apk = apkFile(version);
            boolean ok = false;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(version.downUrl).build()).execute()) {
                // contentLength is -1 when the server sends no length, and progress then stays at
                // 0.
                long total = response.body().contentLength();
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        md5.update(buffer, 0, n);
                        done += n;
                        // Example: 2,500,000 of 10,000,000 bytes gives 25. The dialog is updated
                        // only when the whole percent changes, not on every chunk.
                        long percent = total > 0 ? done * 100 / total : 0;
                        if (percent != version.percent) {
                            version.setPercent(percent);
                            runOnUiThread(() -> versionDialog.setMessage(getString(R.string.dialog_download_progress, version.percent)));
                        }
                    }
                }
                // %032x pads with the leading zeros that the BigInteger drops, so the sum can be
                // compared with a 32-digit hex string.
                String sum = String.format("%032x", new BigInteger(1, md5.digest()));
                // A missing or empty expected md5 skips the check. A non-success HTTP status fails
                // even when a body was saved.
                ok = response.isSuccessful() && (version.md5 == null || version.md5.isEmpty() || version.md5.equalsIgnoreCase(sum));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A final copy is needed for the lambda, because ok is reassigned.
            boolean success = ok;
            runOnUiThread(() -> {
                if (success) {
                    version.setStatus(Version.DownloadStatus.DONE);
                    versionDialog.setMessage(version.getCompleteText());
                    // A successful download installs right away. A failed one goes back to INIT so
                    // that the confirm button downloads again.
                    installApk(apk);
                } else {
                    version.setStatus(Version.DownloadStatus.INIT);
                    versionDialog.setMessage(getString(R.string.dialog_download_version_fail));
                }
            });
        }).start();
    }

    private File apkFile(Version version) {
        File dir = new File(getExternalFilesDir(null), "download");
        dir.mkdirs();
        // The file name depends only on downUrl, so the DONE branch finds the same file that the
        // download wrote. String.valueOf turns a null url into "null".
        return new File(dir, "update_" + Math.abs(String.valueOf(version.downUrl).hashCode()) + ".apk");
    }

    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider", and the read grant lets the
        // installer open the file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked. No network, or no connectivity service, counts as
        // not wifi.
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
