package com.soldalin.game.model.event;

/**
 * One upload: its type and tag as the caller gives them, and the file's URL once uploaded.
 */
public class UploadProgressEvent {
    public int type;
    public String tag;
    /**
     * Null until UploadApi.uploadFile succeeds. Then it is host plus the returned key.
     */
    public String uploadUrl;

    public UploadProgressEvent(int type, String tag) {
        this.type = type;
        this.tag = tag;
    }
}
