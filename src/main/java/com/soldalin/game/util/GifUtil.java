/*
 * Builds an animated GIF from base64 image frames and saves it in the Pictures folder. saveGif
 * decodes the frames to Bitmaps on an io thread, picks the size and file name, and calls write.
 * write emits the header, a fixed 256-colour palette and a looping extension, then one image per
 * frame. Each frame is scaled, mapped pixel by pixel to palette indices and compressed by lzw, and
 * BlockWriter packs the codes into data sub-blocks.
 */
package com.soldalin.game.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 把游戏给的帧（base64 图片，可带 data:image/...;base64, 前缀）合成 GIF 保存到相册目录。
 * 调色板是 6x6x6 的颜色立方体，透明像素用第 216 号颜色。
 */
public class GifUtil {

    public interface SaveCallback {
        void onSaved(String path, String uri);
    }

    /**
     * Palette index for pixels with alpha below 128. It sits just past the cube colours, which use
     * indices 0 to 215.
     */
    private static final int TRANSPARENT = 216;

    /**
     * 在 io 线程合成，主线程回调：成功时 (路径, uri)，失败时 ("", 错误信息)
     */
    public static void saveGif(Activity activity, List<String> frames, int width, int height, String name, int delay, SaveCallback callback) {
        Observable.fromCallable(() -> {
            List<Bitmap> bitmaps = new ArrayList<>();
            for (String frame : frames) {
                // Everything up to the first comma is dropped. With no comma, indexOf gives -1 and
                // the whole string is decoded.
                byte[] bytes = Base64.decode(frame.substring(frame.indexOf(',') + 1), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) throw new IOException("gif frame decoding error");
                bitmaps.add(bitmap);
            }
            if (bitmaps.isEmpty()) throw new IOException("gif has no frames");
            // A width or height of zero or less means the first frame's size is used.
            int w = width > 0 ? width : bitmaps.get(0).getWidth();
            int h = height > 0 ? height : bitmaps.get(0).getHeight();
            String fileName = TextUtils.isEmpty(name) ? "mlpp_" + System.currentTimeMillis() : name;
            File file = new File(FileUtil.saveDir(), fileName.endsWith(".gif") ? fileName : fileName + ".gif");
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                // delay is divided by 10 into hundredths of a second, so 100 becomes 10 and
                // anything under 10 becomes 0.
                write(out, bitmaps, w, h, delay / 10);
            }
            return file;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, new String[]{"image/gif"}, null);
                    callback.onSaved(file.getPath(), Uri.fromFile(file).toString());
                }, e -> callback.onSaved("", String.valueOf(e.getMessage())));
    }

    /**
     * GIF89a：全局调色板、循环播放，每帧 delayCs（1/100 秒）
     */
    static void write(OutputStream out, List<Bitmap> frames, int w, int h, int delayCs) throws IOException {
        out.write(new byte[]{'G', 'I', 'F', '8', '9', 'a'});
        writeShort(out, w);
        writeShort(out, h);
        // The top bit marks a global table, and the low three bits 7 give 2^(7+1) = 256 entries,
        // matching the 256 triples written below.
        out.write(0xF7); // 全局调色板，256 色
        // Background colour index 0 and no pixel aspect ratio.
        out.write(0);
        out.write(0);
        for (int i = 0; i < 256; i++) {
            // Indices below 216 hold red, green and blue as base-6 digits scaled by 51. For
            // example, 215 = 5*36+5*6+5 gives 255,255,255. Indices 216 to 255 are written black.
            boolean cube = i < TRANSPARENT;
            out.write(cube ? i / 36 * 51 : 0);
            out.write(cube ? i / 6 % 6 * 51 : 0);
            out.write(cube ? i % 6 * 51 : 0);
        }
        // Application extension with a loop count of zero, which GIF viewers treat as repeat
        // forever.
        out.write(new byte[]{0x21, (byte) 0xFF, 11, 'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0', 3, 1, 0, 0, 0});
        int[] pixels = new int[w * h];
        byte[] indices = new byte[w * h];
        for (Bitmap frame : frames) {
            Bitmap scaled = frame.getWidth() == w && frame.getHeight() == h ? frame : Bitmap.createScaledBitmap(frame, w, h, true);
            scaled.getPixels(pixels, 0, w, 0, 0, w, h);
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                // Alpha under 128 becomes the transparent index. Other pixels quantize each
                // channel to 0..5 and combine them as r*36+g*6+b; for example, 255,128,0 gives
                // 5*36+3*6+0 = 198.
                indices[i] = (byte) ((p >>> 24) < 128 ? TRANSPARENT
                        : level(p >> 16) * 36 + level(p >> 8) * 6 + level(p));
            }
            // 图形控制扩展：帧结束后恢复背景，透明色 216
            out.write(new byte[]{0x21, (byte) 0xF9, 4, (2 << 2) | 1});
            // The packed byte above is (2<<2)|1 = 9, with the disposal method in bits 2-4 and the
            // transparency flag in bit 0. The delay is little-endian hundredths of a second.
            writeShort(out, delayCs);
            out.write(TRANSPARENT);
            out.write(0);
            out.write(0x2C);
            writeShort(out, 0);
            writeShort(out, 0);
            writeShort(out, w);
            writeShort(out, h);
            out.write(0);
            out.write(8);
            lzw(indices, out);
            out.write(0);
        }
        out.write(0x3B);
    }

    private static int level(int channel) {
        // Rounds a 0-255 channel to one of 6 levels. For example, 200 gives (1000+127)/255 = 4,
        // which the palette shows as 4*51 = 204.
        return ((channel & 0xFF) * 5 + 127) / 255;
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /**
     * GIF 的变长 LZW：8 位字符，清除码 256，结束码 257，码长 9 到 12 位，表满时清除
     */
    private static void lzw(byte[] data, OutputStream out) throws IOException {
        BlockWriter bits = new BlockWriter(out);
        Map<Integer, Integer> table = new HashMap<>();
        int codeSize = 9;
        int next = 258;
        bits.write(256, codeSize);
        // Expects at least one pixel, since data[0] seeds the first string.
        int prefix = data[0] & 0xFF;
        for (int i = 1; i < data.length; i++) {
            int c = data[i] & 0xFF;
            Integer code = table.get(prefix << 8 | c);
            if (code != null) {
                prefix = code;
                continue;
            }
            bits.write(prefix, codeSize);
            if (next < 4096) {
                table.put(prefix << 8 | c, next++);
                // The code width grows by one bit once next passes a power of two, for example
                // from 9 to 10 bits when next becomes 513, up to 12 bits.
                if (next > (1 << codeSize) && codeSize < 12) codeSize++;
            } else {
                // At 4096 the table is full. The prefix has already been sent, so a clear code
                // follows at the current width and both the width and next restart.
                bits.write(256, codeSize);
                table.clear();
                next = 258;
                codeSize = 9;
            }
            prefix = c;
        }
        bits.write(prefix, codeSize);
        bits.write(257, codeSize);
        bits.flush();
    }

    /**
     * 低位在前打包码字，按最多 255 字节的数据块写出
     */
    private static class BlockWriter {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int size;
        private int bitBuffer;
        private int bitCount;

        BlockWriter(OutputStream out) {
            this.out = out;
        }

        void write(int code, int length) throws IOException {
            // Packs codes least significant bit first. bitCount stays under 8 between calls and
            // codes are at most 12 bits, so the int never holds more than 19 bits.
            bitBuffer |= code << bitCount;
            bitCount += length;
            while (bitCount >= 8) {
                put(bitBuffer & 0xFF);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
        }

        private void put(int b) throws IOException {
            block[size++] = (byte) b;
            if (size == block.length) {
                out.write(size);
                out.write(block, 0, size);
                size = 0;
            }
        }

        void flush() throws IOException {
            // A partial last byte is padded with zero bits. The zero block terminator that follows
            // is written by write(), not here.
            if (bitCount > 0) put(bitBuffer & 0xFF);
            bitBuffer = 0;
            bitCount = 0;
            if (size > 0) {
                out.write(size);
                out.write(block, 0, size);
                size = 0;
            }
        }
    }
}
