package com.soldalin.game.util.compress;

import java.io.File;

/**
 * Results of {@link ImageCompressor}, called on the main thread.
 */
public interface ImageCompressCallback {

    /**
     * Posted once per loaded path, before that path's onCompressed or onError.
     */
    void onStart();

    void onCompressed(File file);

    void onError(Throwable err);
}
