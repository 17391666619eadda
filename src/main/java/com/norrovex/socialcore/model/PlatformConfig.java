/*
 * Registration record for one platform, stored under its key in the map given to
 * SocialComponent.init. execute reads platformClass to create the SocialPlatform, while appId and
 * platformName are set afterwards through chainable setters.
 */
package com.norrovex.socialcore.model;

import com.norrovex.socialcore.SocialPlatform;

public class PlatformConfig {
    private String platformName;
    private String appId;
    private String extra;
    private Class<? extends SocialPlatform> platformClass;

    /**
     * Private, so create is the only way in, and the platform class is the only value given at
     * construction.
     */
    private PlatformConfig(Class<? extends SocialPlatform> platformClass){
        this.platformClass=platformClass;
    }

    public static PlatformConfig create(Class<? extends SocialPlatform> platformClass){
        return new PlatformConfig(platformClass);
    }

    public String getAppId() {
        return appId;
    }
    public Class<? extends SocialPlatform> getPlatformClass() {
        return platformClass;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Returns this so calls chain, as in
     * create(SomePlatform.class).setAppId(id).setPlatformName(name).
     */
    public PlatformConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public PlatformConfig setPlatformName(String platformName) {
        this.platformName = platformName;
        return this;
    }

}
