/*
 * Gson model of an ad dialog: a slot, a title bar, optional left and right buttons, a
 * close-on-outside-tap flag and an image type. test builds a filled sample, and isOneButtonStyle
 * rearranges a single-button layout so callers can always read the lone button from rightButton.
 */
package com.soldalin.game.model;

import com.google.gson.annotations.SerializedName;

public class DialogAdInfo {
    @SerializedName("slot")
    public String slot;
    @SerializedName("titleBar")
    public DialogAdTitle dialogAdTitle;
    @SerializedName("leftButton")
    public DialogButton leftButton;
    @SerializedName("rightButton")
    public DialogButton rightButton;
    @SerializedName("closeOutside")
    public boolean closeOutside;
    @SerializedName("imageType")
    public ImageType imageType;


    /**
     * Returns a sample dialog with both buttons set, a gold reward of 200 and the gold local icon.
     * Because both buttons are present, isOneButtonStyle returns false for this sample.
     */
    public static DialogAdInfo test() {
        DialogAdInfo data = new DialogAdInfo();
        data.slot = "testButton";
        DialogAdTitle title = new DialogAdTitle();

        title.title = "测试标题";
        title.content = "你还有<font color='#f54e00'>4</font>次开宝箱的机会哦";
        title.subContent = "本次获得300金币";
        title.lightEffect = false;
        title.color = "purple";

        data.dialogAdTitle = title;
        data.imageType = new ImageType();
        data.imageType.gold = "200";
        data.imageType.localIcon = "gold";
        data.closeOutside = false;

        DialogButton left = new DialogButton();
        data.leftButton = left;
        left.extraData = "clickLeft";
        left.text = "左边按钮";
        left.videoIconVisible = 1;
        left.clickClose = true;
        left.buttonBg = "white_pink";

        DialogButton right = new DialogButton();
        data.rightButton = right;
        right.extraData = "clickRight";
        right.clickClose = true;
        right.buttonBg = "purple";
        right.text = "右边按钮";

        return data;
    }

    /**
     * 是否是单个按钮的样式，是则把唯一的按钮放到右边
     */
    public boolean isOneButtonStyle() {
        // Works like an exclusive-or on presence: the result is true when exactly one button is
        // non-null, and false when both are null or both are set.
        boolean isSingle = (leftButton != null && rightButton == null) || (leftButton == null && rightButton != null);
        if (isSingle) {
            // Mutates the object. For example, with left set and right null, left moves into
            // rightButton and leftButton is cleared, so a second call sees only right and still
            // returns true.
            rightButton = rightButton == null ? leftButton : rightButton;
            leftButton = null;
        }
        return isSingle;
    }
}
