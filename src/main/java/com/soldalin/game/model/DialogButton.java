/*
 * Gson model of a dialog button that can also apply itself to views. initView sets the trimmed
 * text, picks the background and text color from buttonBg, and shows the video icon only when
 * videoIconVisible is 1.
 */
package com.soldalin.game.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;
import com.soldalin.mlpp.R;

public class DialogButton {
    @SerializedName("text")
    public String text;
    @SerializedName("videoIconVisible")
    public int videoIconVisible; // integer=1 / 0
    @SerializedName("clickClose")
    public boolean clickClose = false; // 点击按钮是否关闭弹窗
    @SerializedName("buttonBg")
    public String buttonBg;
    @SerializedName("extraData")
    public String extraData; //点击事件透传   clickLeft/clickRight

    /**
     * Null or empty text becomes an empty string; any other text has its surrounding whitespace
     * trimmed.
     */
    public String getButtonText() {
        return TextUtils.isEmpty(text) ? "" : text.trim();
    }


    /**
     * Both views must be non-null. The icon is set to GONE for any value other than 1.
     */
    public void initView(TextView btn, ImageView video) {
        btn.setText(getButtonText());
        setButtonBg(btn);
        video.setVisibility(videoIconVisible == 1 ? View.VISIBLE : View.GONE);
    }

    public void setButtonBg(TextView btn) {
        // Starts from the white drawable with white text, so an unknown or null buttonBg keeps
        // that default. For example, "purple" selects the purple gradient drawable with white
        // text, while "white_pink" keeps the white drawable but switches the text to C_FF7EAE.
        int bg = R.drawable.shape_dialog_white_button;
        int color = R.color.white;
        if("white_pink".equals(buttonBg)){
            bg = R.drawable.shape_dialog_white_button;
            color = R.color.C_FF7EAE;
        }else if("light_pink_gradient".equals(buttonBg)){
            bg = R.drawable.shape_dialog_gradient_pink_button;
            color = R.color.white;
        }else if("purple".equals(buttonBg)){
            bg = R.drawable.shape_dialog_gradient_purple_button;
            color = R.color.white;
        } else if("white_purple".equals(buttonBg)){
            bg = R.drawable.shape_dialog_white_purple_button;
            color = R.color.C_B88EFF;
        }
        btn.setBackgroundResource(bg);
        // Resolves the color resource through the button's own context before applying it.
        btn.setTextColor(ContextCompat.getColor(btn.getContext(),color));
    }


}
