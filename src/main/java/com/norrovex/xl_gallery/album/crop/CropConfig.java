package com.norrovex.xl_gallery.album.crop;

import java.io.Serializable;

/**
 * How a picked image is cut: with enableCrop the picker returns an image of
 * outputWidth x outputHeight, cut from the middle when fixedAspect keeps the aspect ratio.
 */
public class CropConfig implements Serializable {
    public boolean enableCrop;
    public boolean fixedAspect;
    /**
     * The output size is only used when enableCrop is true.
     */
    public int outputWidth;
    public int outputHeight;
}
