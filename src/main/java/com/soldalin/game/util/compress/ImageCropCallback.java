package com.soldalin.game.util.compress;

import java.io.File;

/**
 * Results of {@link ImageCropper}, called on the main thread.
 */
public interface ImageCropCallback {

    void onStart();

    void onCropped(File file);

    void onError(Throwable err);
}
