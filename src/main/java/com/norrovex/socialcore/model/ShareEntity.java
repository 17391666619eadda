/*
 * Share payload passed to SocialComponent.share and given to platforms as socialEntity. It is
 * built with create(type) and chainable setters. String getters turn null into an empty string
 * through PlatformUtils.nullToEmpty, so platforms test for emptiness, while getImageList and
 * getCallback can return null.
 */
package com.norrovex.socialcore.model;

import android.text.TextUtils;

import com.norrovex.socialcore.util.PlatformUtils;

import java.util.ArrayList;

public class ShareEntity {
    /**
     * The default of 1 applies only through the private no-argument constructor; create always
     * overwrites it.
     */
    private int type = 1;

    private String title = null;
    private String text = null;
    private String webUrl = null;
    private String videoUrl = null;
    private String musicUrl = null;
    private String imagePath = null;
    private ArrayList<String> imageList = null;

    private String thumbPath = null;
    private ShareCallback callback = null;

    private int extraFlag;


    private ShareEntity(){

    }
    private ShareEntity(int type){
        this.type=type;
    }
    public static ShareEntity create(int type){
       return new ShareEntity(type);
    }
    public String getText() {
        return PlatformUtils.nullToEmpty(text);
    }

    public String getImagePath() {
        return PlatformUtils.nullToEmpty(imagePath);
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public ShareCallback getCallback() {
        return callback;
    }

    public String getMusicUrl() {
        return PlatformUtils.nullToEmpty(musicUrl);
    }

    public int getExtraFlag(){
        return extraFlag;
    }
    public int getType() {
        // type 3 falls back to 1 when there is no web url
        if(type==3) {
            // isEmpty is true for both null and an empty string. So create(3) with no web URL set,
            // or with setWebUrl(""), reports 1, while any other type such as 2 comes back
            // unchanged.
            if(TextUtils.isEmpty(webUrl))
                return 1;
        }
        return type;
    }

    public String getThumbPath() {
        return PlatformUtils.nullToEmpty(thumbPath);
    }

    public String getTitle() {
        return PlatformUtils.nullToEmpty(title);
    }

    public String getVideoUrl() {
        return PlatformUtils.nullToEmpty(videoUrl);
    }

    public String getWebUrl() {
        return PlatformUtils.nullToEmpty(webUrl);
    }
    /**
     * Setters return this, so an entity can be built as create(3).setTitle(t).setWebUrl(u).
     */
    public ShareEntity setText(String text) {
        this.text = text;
        return this;
    }

    public ShareEntity setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public ShareEntity setTitle(String title) {
        this.title = title;
        return this;
    }
    public ShareEntity setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }

}
