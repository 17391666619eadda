/*
 * Forwards events to the game's log channel by joining content and source; content "win" and
 * source "home" give "win|source|home".
 */
package com.soldalin.game.data;

import com.soldalin.game.AppNative;

/**
 * 事件上报：走游戏的日志通道 AppNative.printAliLog，key 是事件，value 是内容和来源页面
 */
public class EventReporter {

    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public void report(String event, String content, String source) {
        AppNative.printAliLog(event, content + "|source|" + source);
    }
}
