/*
 * Serializable Gson model of one award, holding the winning author ID, the gold amount and the
 * work ID, all kept as strings.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AwardAuthor implements Serializable {
    @SerializedName("aid")
    public String aid ; //	获奖作者ID
    @SerializedName("amount")
    public String amount ; //	奖励的金币数量
    @SerializedName("sid")
    public String sid ; //	获奖作品id

}
