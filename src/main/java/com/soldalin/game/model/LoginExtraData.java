/*
 * Gson model of extra login data: a server object with a time field, and a VIP expiry time that
 * defaults to 0.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

public class LoginExtraData {


    @SerializedName("server")
    public Server server;
    @SerializedName("vip_expire_time")
    public long vipExpireTime = 0 ;


    public static class Server{
        public long time = 0 ;
    }


}
