/*
 * Builds the argument text for a JavaScript call into the game. Each argument is escaped and
 * wrapped in single quotes, and toString joins them with commas. Example: the arguments it's and
 * null give 'it\'s',''.
 */
package com.soldalin.game;

import java.util.ArrayList;
import java.util.List;

/**
 * 传给游戏 JS 方法的参数表：每个参数是转义后加单引号的字符串，toString 得到 'a','b'
 */
public class CocosArgs {

    private final List<String> args = new ArrayList<>();

    public static CocosArgs of(String arg) {
        return new CocosArgs().add(arg);
    }

    public CocosArgs add(String arg) {
        args.add(arg);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (String arg : args) {
            // Each written argument adds at least two quotes, so a non-empty builder means a comma
            // is due.
            if (builder.length() > 0) builder.append(',');
            builder.append('\'');
            String text = arg == null ? "" : arg;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                switch (c) {
                    case '\\': builder.append("\\\\"); break;
                    case '\'': builder.append("\\'"); break;
                    case '"': builder.append("\\\""); break;
                    case '\n': builder.append("\\n"); break;
                    case '\r': builder.append("\\r"); break;
                    // U+2028 and U+2029 end a line inside older JavaScript string literals, so
                    // they are escaped in the same way as \n.
                    case '\u2028': builder.append("\\u2028"); break;
                    case '\u2029': builder.append("\\u2029"); break;
                    default: builder.append(c);
                }
            }
            builder.append('\'');
        }
        return builder.toString();
    }
}
