/*
 * Gson model of the user record returned by the server: the token, account details, flags stored
 * as integers, gold, VIP state, and nested LoginExtraData.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：服务器返回Json
 */
public class UserInfo {

    @SerializedName("token")
    public String token; //服务器token
    @SerializedName("account")
    public String account;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("fu")
    public String fu;

    @SerializedName("imei")
    public String imei;
    @SerializedName("cid")
    public String cid;
    @SerializedName("create_time")
    public String create_time;
    /**
     * Starts empty rather than null, so it stays non-null when the JSON omits the avatar key.
     */
    @SerializedName("avatar")
    public String avatar = "";
    @SerializedName("new_user")
    public int new_user;    //是否新用户

    @SerializedName("visitor")
    public int visitor;    //是否游客，1：游客

    @SerializedName("extra_data")
    public LoginExtraData extraData; //额外返回的参数

    /**
     * Private and without an accessor here, but Gson still fills it by reflection.
     */
    @SerializedName("gold")
    private int gold;

    @SerializedName("is_vip")
    public int isVip;


    public String getNickname() {
        return nickname;
    }

    /**
     * Only the value 1 marks a visitor; 0 or any other value does not.
     */
    public boolean isVisitor() {
        return visitor == 1;
    }


}
