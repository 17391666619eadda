/*
 * Fetches the text at the first URL passed to execute, off the main thread, and gives it as the
 * task result.
 */
package com.norrovex.ad.gdt.util;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 后台读取应用信息地址的内容，读取失败时结果为 null
 */
public class AppInfoTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until end of stream. The whole body is buffered in memory
            // before it is decoded as UTF-8, and a malformed URL is an IOException too.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
