/*
 * Gson model of a GIF animation: file name, frame delay, width, height, and a linked list of
 * per-frame data strings.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

public class GifData {

    @SerializedName("gifName")
    public String gifName;  //gif文件名称

    @SerializedName("delay")
    public int delay;  //动画转场时间间隔

    @SerializedName("width")
    public int width;   //gif宽

    @SerializedName("height")
    public int height;   //gif高

    @SerializedName("byteList")
    public LinkedList<String> byteList;  //每帧数据

}
