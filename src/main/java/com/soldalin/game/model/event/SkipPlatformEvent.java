/*
 * Event carrying a single tag string, readable through getTag.
 */
package com.soldalin.game.model.event;

public class SkipPlatformEvent {

    public String tag;

    public SkipPlatformEvent(String tag){
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
