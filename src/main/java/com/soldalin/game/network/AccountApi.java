package com.soldalin.game.network;

import com.google.gson.JsonObject;
import com.soldalin.game.model.Response;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * description: 账户相关
 */

public interface AccountApi {

    // 获取广告分层配置
    @POST("pinpin/ad/getAdConfig")
    @FormUrlEncoded
    Flowable<Response<JsonObject>> getAdConfig(@Field("token") String token,
            @Field("uuid") String uuid,
            @Field("cid") String cid,
            @Field("platform") String platform,
            @Field("channel") String channel,
            @Field("appversion") String appversion);

    // 登录
    @POST("pinpin/pinpin/login")
    @FormUrlEncoded
    Flowable<Response<Object>> login(@Field("account") String account,
                              @Field("password") String password,
                              @Field("code") String code,
                              @Field("login_type") int login_type,
                              @Field("imei") String imei);

    // 注销Token
    @POST("pinpin/pinpin/logout")
    Flowable<Response<Object>> logout();

    // 注册
    @POST("pinpin/pinpin/accountRegister")
    @FormUrlEncoded
    Flowable<Response<Object>> accountRegister(@Field("imei") String imei,
                                        @Field("account") String account,
                                        @Field("password") String password);

    // 修改账户密码
    @POST("pinpin/pinpin/updateAccountPassword")
    @FormUrlEncoded
    Flowable<Response<Object>> updateAccountPassword(@Field("account") String account,
                                   @Field("password") String password);

    // 修改昵称头像
    @POST("pinpin/pinpin/updateNickname")
    @FormUrlEncoded
    Flowable<Response<Object>> updateNickname(@Field("nickname") String nickname,
                                   @Field("avatar") String avatar);
}
