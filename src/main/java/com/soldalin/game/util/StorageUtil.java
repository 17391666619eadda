/*
 * Returns a file in a subfolder, named by the lowercased enum constant, of the external cache
 * directory or, when that is null, the internal cache.
 */
package com.soldalin.game.util;

import com.soldalin.game.app.App;

import java.io.File;
import java.util.Locale;

/**
 * 应用的缓存目录，每个 DirEnum 一个子目录
 */
public class StorageUtil {

    public static File getFile(FileUtil.DirEnum dirEnum, String name) {
        File root = App.getInstance().getExternalCacheDir();
        File dir = new File(root != null ? root : App.getInstance().getCacheDir(), dirEnum.name().toLowerCase(Locale.ROOT));
        // Only the folder is created here; the named file itself is not.
        dir.mkdirs();
        return new File(dir, name);
    }
}
