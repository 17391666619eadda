/*
 * Plain holder for an action number and a code string, both set by the constructor.
 */
package com.soldalin.game.model.event;

/**
 * 游戏输入框状态变化
 */
public class InputStateEvent {

    public int action;
    public String code;

    public InputStateEvent(int action, String code) {
        this.action = action;
        this.code = code;
    }
}
