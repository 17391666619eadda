/*
 * Switch for ApiClient's common request parameters, enabled by default.
 */
package com.soldalin.game.network;

/**
 * network配置
 */

public class NetworkConfig {

    public boolean headerEnabled = true;

    public NetworkConfig(){
        this.headerEnabled = true;
    }

}
