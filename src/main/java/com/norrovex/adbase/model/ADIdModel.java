/*
 * One ad slot entry read by Gson from a JSON config object using the serialized names shown. It is
 * Serializable so it can travel as Java serialized data, and AdIdInfo turns it into the public
 * form.
 */
package com.norrovex.adbase.model;

import java.io.Serializable;

public class ADIdModel implements Serializable {

    private static final long serialVersionUID = -6148965293334256236L;

    @com.google.gson.annotations.SerializedName("adType")
    public String adType;
    @com.google.gson.annotations.SerializedName("adId")
    public String adId;
    @com.google.gson.annotations.SerializedName("style")
    public String style = "0";
    @com.google.gson.annotations.SerializedName("jump")
    public int jump = 0;
    /**
     * Read from key "v"; AdIdInfo copies it into its ecpm field.
     */
    @com.google.gson.annotations.SerializedName("v")
    public float v = 0;

    public ADIdModel(String adType,String adId,String style,int jump,float v) {
        this.adType = adType;
        this.adId = adId;
        this.style = style;
        this.jump = jump;
        this.v = v;
    }
}
