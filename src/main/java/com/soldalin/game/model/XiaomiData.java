/*
 * Gson model of a conversion callback: a timestamp that defaults to 0 and a conversion type
 * string.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

public class XiaomiData {

    @SerializedName("ct")
    public long ct = 0 ;    // 转换时间戳

    @SerializedName("conv_type")
    public String conv_type ;   //归因回传事件类型
}
