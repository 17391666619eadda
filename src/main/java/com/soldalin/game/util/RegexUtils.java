/*
 * Collapses whitespace first and then strips control characters, so newlines and tabs become
 * spaces instead of vanishing.
 */
package com.soldalin.game.util;

/**
 * 文本整理
 */
public class RegexUtils {

    /**
     * 连续的空白（含换行）合成一个空格，再去掉其余控制字符；null 得到 ""
     */
    public static String normalize(String text) {
        if (text == null) return "";
        return text.replaceAll("\\s+", " ").replaceAll("\\p{Cntrl}", "");
    }
}
