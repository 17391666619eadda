package com.soldalin.game.ui.album;

import java.util.List;

/**
 * The picked images (file paths) and the extra data that the caller gave the picker.
 */
public class GalleryEvent {
    public String extraData;
    /**
     * GalleryPickActivity always posts exactly one path.
     */
    public List<String> data;

    public GalleryEvent(String extraData, List<String> data) {
        this.extraData = extraData;
        this.data = data;
    }
}
