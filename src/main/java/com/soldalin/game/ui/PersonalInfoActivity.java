/*
 * Shows the user's nickname, id and avatar from UserManager, and lets them change either. A
 * nickname tap opens ChangeNicknameActivity with request code 16, and the label is refreshed from
 * UserManager on RESULT_OK. An avatar tap opens a single-image picker with a 512x512 crop, whose
 * result arrives as a GalleryEvent over EventBus. The image is compressed, uploaded with the
 * stored upload token, then saved to the profile with the unchanged nickname. After that the local
 * user is updated, UpdateAccountInfoEvent is posted and the user JSON goes to the game side.
 * EventBus is registered in createContentView and unregistered in onDestroy.
 */
package com.soldalin.game.ui;

import sdk.core.gallery.ui.album.picker.ImagePicker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.norrovex.xl_gallery.album.crop.CropConfig;
import com.soldalin.game.AppNative;
import com.soldalin.game.model.Response;
import com.soldalin.game.model.UserInfo;
import com.soldalin.game.model.event.UpdateAccountInfoEvent;
import com.soldalin.game.model.event.UploadProgressEvent;
import com.soldalin.game.network.BaseObserver;
import com.soldalin.game.network.exception.ErrorThrowable;
import com.soldalin.game.ui.album.GalleryEvent;
import com.soldalin.game.ui.album.GalleryPickActivity;
import com.soldalin.game.ui.base.BaseActivity;
import com.soldalin.game.ui.base.StatusBarValue;
import com.soldalin.game.ui.titlebar.TitleBarBuilder;
import com.soldalin.game.ui.titlebar.TitleBarFactory;
import com.soldalin.game.ui.login.ChangeNicknameActivity;
import com.soldalin.game.util.ActivityNavigator;
import com.soldalin.game.util.ToastUtil;
import com.soldalin.game.util.compress.ImageCompressCallback;
import com.soldalin.game.util.compress.ImageCompressor;
import com.soldalin.game.data.MainThreadExecutor;
import com.soldalin.game.data.UploadApi;
import com.soldalin.game.data.UserApi;
import com.soldalin.game.data.UserManager;
import com.soldalin.mlpp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息页面
 */

public class PersonalInfoActivity extends BaseActivity {
    private TextView nicknameView;
    private TextView uidView;
    private CircleImageView avatarView;
    /**
     * Written by the upload's onNext and read in onComplete. Empty means there is nothing to save
     * to the profile.
     */
    private String avatarUrl;

    @Override
    protected View createContentView(ViewGroup parent, LayoutInflater inflater) {
        // Registered while the view is built, so the subscription exists before any picker result
        // is posted.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.activity_personal_info, parent, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs after initView has bound the views. Without user info the fields keep their layout
        // defaults.
        UserInfo info = UserManager.getInstance().getUserInfo();
        if (info != null) {
            nicknameView.setText(info.getNickname());
            // The uuid is shown unformatted.
            uidView.setText(info.uuid);
            //头像
            Glide.with(this)
                    .load(info.avatar)
                    .placeholder(R.drawable.ic_def_avatar)
                    .error(R.drawable.ic_def_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(avatarView);
        }
    }

    @Override
    protected void initTitleBar(TitleBarBuilder titleBar) {
        titleBar.setBackStyle(TitleBarFactory.defaultBack());
        titleBar.setTitle(R.string.title_personal_info);
        titleBar.setBackground(R.drawable.bg_title);
    }

    @Override
    protected void initView(Bundle bundle, View rootView) {
        nicknameView = findViewById(R.id.tvNickname);
        uidView = findViewById(R.id.tvUId);
        avatarView = findViewById(R.id.civAvatar);
    }

    @Override
    public void initStatusBar(StatusBarValue statusBar) {
        super.initStatusBar(statusBar);
        statusBar.setLayoutMode(StatusBarValue.LayoutMode.OCCUPY_VIEW);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initListener() {
        clicks(nicknameView).subscribe(this::onNicknameClick);
        clicks(R.id.rlPersonal).subscribe(this::onPersonalClick);
    }

    private void onNicknameClick(Object x) throws Exception {
        //修改昵称
        ActivityNavigator.startForResult(this, ChangeNicknameActivity.class, null, 16);
    }

    private void onPersonalClick(Object x) throws Exception {
        //修改头像
        pickAvatar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The nickname falls back to "小画家" when it is empty here, while initData uses
        // getNickname().
        if (resultCode == RESULT_OK && requestCode == 16) {
            UserInfo info = UserManager.getInstance().getUserInfo();
            if (info != null) {
                // Re-read from UserManager rather than from the returned intent.
                nicknameView.setText(TextUtils.isEmpty(info.nickname) ? "小画家" : info.nickname);
            }
        }
    }

    /**
     * 选择图片
     */
    private void pickAvatar() {
        // A fixed-aspect 512x512 crop makes the uploaded avatar square.
        CropConfig cropConfig = new CropConfig();
        cropConfig.enableCrop = true;
        cropConfig.outputWidth = 512;
        cropConfig.outputHeight = 512;
        cropConfig.fixedAspect = true;
        ImagePicker.Builder builder = ImagePicker.builder();
        // Tags the request with this class's simple name so onGalleryEvent can skip results meant
        // for other screens.
        builder.setExtraData(getClass().getSimpleName());
        // With a maximum of one image, event.data.get(0) is the only pick.
        builder.setMaxCount(1);
        builder.setMode(0);
        builder.setCropConfig(cropConfig);
        // The result comes back through EventBus as a GalleryEvent, not through onActivityResult
        // here.
        builder.start(GalleryPickActivity.class, this, 69);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGalleryEvent(GalleryEvent event) {
        // Events from pickers started elsewhere carry a different tag and are ignored.
        if (!event.extraData.equals(getClass().getSimpleName())) {
            return;
        }

        // The dialog stays up until one of the error, empty-URL or update callbacks below closes
        // it.
        showLoadingDialog();
        ImageCompressor.Builder builder = ImageCompressor.with(this);
        builder.load(event.data.get(0));
        // Output goes to a temp folder under the app cache.
        builder.setTargetDir(getCacheDir() + "/mlpp/avatar/temp/");
        builder.setKeepAlpha(true);
        // GIF and empty paths are filtered out, which leaves them uncompressed.
        builder.filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"));
        builder.setCallback(new ImageCompressCallback() {
            @Override
            public void onCompressed(File file) {
                // The compressed file is shown locally before the upload finishes.
                Glide.with(PersonalInfoActivity.this).load(file).into(avatarView);

                // Starting from just("") defers the upload into the chain so it runs on the io
                // scheduler. The upload host and token are read when the chain subscribes, and the
                // event carries this class name.
                Observable.just("")
                        .flatMap(s -> UploadApi.uploadFile(UserManager.getInstance().getQiniuToken().host, UserManager.getInstance().getQiniuToken().token,
                                file.getAbsolutePath(), new UploadProgressEvent(1, PersonalInfoActivity.class.getName())))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<UploadProgressEvent>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(UploadProgressEvent event) {
                                // Each emission overwrites the URL, so the last one is kept.
                                avatarUrl = event.uploadUrl;
                            }

                            @Override
                            public void onError(Throwable t) {
                                ToastUtil.show(getString(R.string.modify_failed));
                                closeLoadingDialog();
                            }

                            @Override
                            public void onComplete() {
                                // Completing without a URL closes the dialog with no toast.
                                if (TextUtils.isEmpty(avatarUrl)) {
                                    closeLoadingDialog();
                                    return;
                                }

                                //修改头像
                                UserApi.updateNickname(UserManager.getInstance().getUserInfo().nickname, avatarUrl)
                                        .compose(bindToLifecycle())
                                        .subscribe(new BaseObserver<Response<Object>>() {
                                            @Override
                                            public void onFailure(ErrorThrowable et) {
                                                ToastUtil.showError(et);
                                                closeLoadingDialog();
                                            }

                                            @Override
                                            public void onSuccess(Response<Object> resp) {
                                                // Tells the screen that opened this one that the
                                                // profile changed.
                                                setResult(RESULT_OK);
                                                //更新头像
                                                UserManager.getInstance().updateAvatar(avatarUrl);
                                                EventBus.getDefault().post(new UpdateAccountInfoEvent());
                                                Log.i("----------->", "onSuccess: " + avatarUrl);
                                                ToastUtil.show(getString(R.string.modify_succeed));

                                                //刷新用户信息
                                                MainThreadExecutor.getInstance().execute(() -> AppNative.refreshUserInfoCallBack(new Gson().toJson(UserManager.getInstance().getUserInfo())));
                                                closeLoadingDialog();
                                            }
                                        });
                            }
                        });
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable err) {
                // A compression error closes the dialog without a message.
                closeLoadingDialog();
            }
        });
        // Starts compression; onCompressed or onError follows.
        builder.launch();
    }
}
