/*
 * Checks text against a word list from a raw resource. The list is loaded lazily into a static
 * field on the first check and dropped by reset. Text and words are both lowercased with
 * Locale.ROOT, so matching ignores case and finds words inside longer text.
 */
package com.soldalin.game.util;

import android.content.Context;
import android.text.TextUtils;

import com.soldalin.mlpp.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 敏感词检查：词库是 res/raw/sensitive_words.txt（一行一个），第一次检查时加载
 */
public class SensitiveWordChecker {

    // 文本中任意位置出现词库里的词（不分大小写）
    public static final int MODE_DEFAULT = 0;

    private static List<String> words;

    /**
     * 包含敏感词时返回 true
     */
    public static synchronized boolean check(Context context, String text, int mode) {
        // Null or empty text returns false without loading the list.
        if (TextUtils.isEmpty(text)) return false;
        // check and reset share the class lock, so the list is loaded once and is never cleared in
        // the middle of a check.
        if (words == null) {
            words = load(context);
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (lower.contains(word)) return true;
        }
        return false;
    }

    /**
     * 释放已加载的词库，下次检查时重新加载
     */
    public static synchronized void reset() {
        words = null;
    }

    private static List<String> load(Context context) {
        List<String> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.sensitive_words), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim().toLowerCase(Locale.ROOT);
                // Blank lines are skipped, since an empty word would match every text.
                if (!line.isEmpty()) list.add(line);
            }
        } catch (IOException e) {
            // On a read error, the lines read so far are returned and cached like a full list.
            e.printStackTrace();
        }
        return list;
    }
}
