/*
 * Event holding a single tag string, kept in successStr.
 */
package com.soldalin.game.model.event;

public class AdSuccessEvent {
    public String successStr;

    public AdSuccessEvent(String tag) {
        this.successStr = tag;
    }
}
