/*
 * Shows a page described by a WebData passed in through build(). onCreate closes at once when the
 * data or its URL is missing. Otherwise it applies full screen, title and back visibility, then
 * loads the URL with JavaScript and DOM storage on. The page's own title is copied into the title
 * view, back steps through the web history before leaving, and the WebView is destroyed in
 * onDestroy.
 */
package com.soldalin.game.ui.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.soldalin.game.model.WebData;
import com.soldalin.mlpp.R;

/**
 * 网页页面：标题栏、返回键、全屏由 WebData 决定
 */
public class WebActivity extends Activity {

    private static final String KEY_WEB_DATA = "web_data";

    /* 从网页发起的分享，分享结果不回传游戏 */
    public static boolean isShareWeb;

    private WebView webView;

    public static Bundle build(WebData data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_WEB_DATA, data);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebData data = (WebData) getIntent().getSerializableExtra(KEY_WEB_DATA);
        // An empty or missing URL ends the screen before any view is set up, so webView stays
        // null; onBackPressed and onDestroy check for that.
        if (data == null || TextUtils.isEmpty(data.getUrl())) {
            finish();
            return;
        }
        if (data.isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_web);
        TextView title = findViewById(R.id.tvWebTitle);
        title.setVisibility(data.isShowTitle() ? View.VISIBLE : View.GONE);
        View back = findViewById(R.id.tvWebBack);
        // Showing the title forces the back button on too, even when showBack is false.
        back.setVisibility(data.isShowBack() || data.isShowTitle() ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> onBackPressed());

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
        webView.loadUrl(data.getUrl());
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
