/*
 * Base class for pages. onCreate runs the subclass hooks in a fixed order and places the subclass
 * content inside the shared activity_base layout, below an optional title bar. A PublishSubject
 * fired in onDestroy drives bindToLifecycle, and clicks wraps a view's listener as an Observable.
 * A progress dialog, built when first needed and not cancelable, backs showLoadingDialog and
 * closeLoadingDialog.
 */
package com.soldalin.game.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.IdRes;

import com.soldalin.game.ui.titlebar.TitleBarBuilder;
import com.soldalin.mlpp.R;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;

import icepick.Icepick;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 页面基类。onCreate 依次调用：handleIntent（extras，没有时是空 Bundle）→ 恢复 @State 字段 →
 * initStatusBar → createContentView → initTitleBar → initView → initData → initListener
 */
public abstract class BaseActivity extends Activity {

    private final PublishSubject<Object> destroyEvent = PublishSubject.create();
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        handleIntent(extras != null ? extras : new Bundle());
        // Restoring after handleIntent means saved @State values overwrite any set from extras, so
        // after recreation the saved state wins.
        Icepick.restoreInstanceState(this, savedInstanceState);
        StatusBarValue statusBar = new StatusBarValue();
        initStatusBar(statusBar);
        // OCCUPY_VIEW leaves the window flags untouched, and only FULLSCREEN changes them.
        if (statusBar.getLayoutMode() == StatusBarValue.LayoutMode.FULLSCREEN) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(R.layout.activity_base, null);
        ViewGroup container = root.findViewById(R.id.flBaseContent);
        View content = createContentView(container, inflater);
        // addView would throw if the subclass had already attached the view to a parent.
        container.addView(content);
        setContentView(root);
        initTitleBar(new TitleBarBuilder(this, root.findViewById(R.id.rlTitleBar)));
        // initView gets the subclass content, not the base root.
        initView(savedInstanceState, content);
        initData(savedInstanceState);
        initListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the window goes away avoids a leaked-window error from a dialog that
        // is still showing.
        closeLoadingDialog();
        // Emitting here ends every stream composed with bindToLifecycle before the platform's
        // onDestroy runs.
        destroyEvent.onNext(this);
        super.onDestroy();
    }

    /**
     * 页面内容，parent 是内容容器，返回的 View 不要添加到 parent
     */
    protected abstract View createContentView(ViewGroup parent, LayoutInflater inflater);

    protected abstract void initView(Bundle savedInstanceState, View root);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListener();

    /**
     * extras 不为 null
     */
    protected void handleIntent(Bundle extras) {
    }

    protected void initStatusBar(StatusBarValue value) {
    }

    /**
     * 不设置时没有标题栏
     */
    protected void initTitleBar(TitleBarBuilder titleBar) {
    }

    /**
     * 点击事件，发出被点击的 View
     */
    protected Observable<Object> clicks(View view) {
        return Observable.create(emitter -> {
            // Each subscription replaces the view's listener, so only the latest subscriber gets
            // clicks, and disposing clears the listener.
            view.setOnClickListener(emitter::onNext);
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }

    protected Observable<Object> clicks(@IdRes int id) {
        // The id must exist in the current layout, or the method above receives null.
        return clicks(findViewById(id));
    }

    /**
     * 页面销毁时结束（取消）请求：.compose(bindToLifecycle())
     */
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(destroyEvent);
    }

    protected void showLoadingDialog() {
        // Built once per page and reused; back presses do not dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void closeLoadingDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
