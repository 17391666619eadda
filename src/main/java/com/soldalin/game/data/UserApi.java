/*
 * Builds the account requests. Each call wraps an ApiClient request so that check turns a non-zero
 * code into an ErrorThrowable, then passes it through request, which attaches ErrorHandler's
 * resume function, runs the work on the io scheduler and delivers results on the main thread.
 * Login and registration save the returned user through UserManager, and logout clears it.
 * getAdConfig converts the raw data into two typed objects.
 */
package com.soldalin.game.data;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrovex.adbase.model.ADStratifiedModel;
import com.soldalin.game.app.App;
import com.soldalin.game.model.AdConfig;
import com.soldalin.game.model.PhoneInfo;
import com.soldalin.game.model.Response;
import com.soldalin.game.model.UserInfo;
import com.soldalin.game.network.ApiClient;
import com.soldalin.game.network.ErrorHandler;
import com.soldalin.game.network.exception.ErrorThrowable;
import com.soldalin.game.util.AppInfoUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 账户接口：在 io 线程请求、主线程回调；code 不为 0 时以 ErrorThrowable(code, msg) 失败；
 * 登录或注册成功后保存用户
 */
public class UserApi {

    public static final int SUCCESS = 0;
    // login_type：账号密码登录；第三方登录为 4 微信、5 QQ
    public static final int LOGIN_TYPE_ACCOUNT = 3;

    private static final Gson gson = new Gson();

    /**
     * 广告配置：data 同时是广告分层配置（返回）和 AdConfig（存到 UserManager）
     */
    public static Flowable<Response<ADStratifiedModel>> getAdConfig(String token, String uuid, String cid) {
        return request(ApiClient.createDefault()
                .getAdConfig(token, uuid, cid, "gnandroid", App.CHANNEL, "" + AppInfoUtils.getVersionCode())
                .map(UserApi::check)
                .map(response -> {
                    Response<ADStratifiedModel> result = new Response<>();
                    result.code = response.code;
                    result.msg = response.msg;
                    // When data is null the result carries no data, and the AdConfig held in
                    // UserManager keeps its previous value.
                    if (response.data != null) {
                        result.data = gson.fromJson(response.data, ADStratifiedModel.class);
                        UserManager.getInstance().setAdConfig(gson.fromJson(response.data, AdConfig.class));
                    }
                    return result;
                }));
    }

    public static Flowable<Response<Object>> login(String account, String password, boolean isChangeAccount) {
        // check comes before doOnNext, so saveUser runs only for code 0, and an error reply skips
        // the save.
        return request(ApiClient.createDefault()
                .login(account, password, null, LOGIN_TYPE_ACCOUNT, PhoneInfo.getIMEI())
                .map(UserApi::check)
                .doOnNext(UserApi::saveUser));
    }

    /**
     * platform：4 微信（code），5 QQ（token）
     */
    public static Flowable<Response<Object>> loginWithThird(String codeOrToken, int platform, boolean isChangeAccount) {
        return request(ApiClient.createDefault()
                .login(null, null, codeOrToken, platform, PhoneInfo.getIMEI())
                .map(UserApi::check)
                .doOnNext(UserApi::saveUser));
    }

    public static Flowable<Response<Object>> accountRegister(String account, String password) {
        return request(ApiClient.createDefault()
                .accountRegister(PhoneInfo.getIMEI(), account, password)
                .map(UserApi::check)
                .doOnNext(UserApi::saveUser));
    }

    public static Flowable<Response<Object>> changePassword(String account, String password) {
        return request(ApiClient.createDefault().updateAccountPassword(account, password).map(UserApi::check));
    }

    public static Flowable<Response<Object>> updateNickname(String nickname, String avatar) {
        return request(ApiClient.createDefault().updateNickname(nickname, avatar).map(UserApi::check));
    }

    public static Flowable<Response<Object>> logout() {
        // updateUserInfo(null) runs only after a code-0 reply, and it empties the stored user
        // JSON.
        return request(ApiClient.createDefault().logout()
                .map(UserApi::check)
                .doOnNext(response -> UserManager.getInstance().updateUserInfo(null)));
    }

    /**
     * Thrown inside map, the ErrorThrowable becomes an error signal downstream, where request's
     * onErrorResumeNext receives it.
     */
    private static <T> Response<T> check(Response<T> response) throws ErrorThrowable {
        if (response.code != SUCCESS) {
            throw new ErrorThrowable(response.code, response.msg);
        }
        return response;
    }

    private static void saveUser(Response<Object> response) {
        // data arrives as a generic object, so it is turned back into a JSON tree and then bound
        // to UserInfo. Null data leaves the stored user unchanged.
        if (response.data != null) {
            UserManager.getInstance().updateUserInfo(gson.fromJson(gson.toJsonTree(response.data), UserInfo.class));
        }
    }

    private static <T> Flowable<T> request(Flowable<T> flowable) {
        // Errors from the network, from check and from saveUser all reach ErrorHandler's function,
        // and whatever it returns is also observed on the main thread.
        return flowable.onErrorResumeNext(ErrorHandler.<T>resumeOnError())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
