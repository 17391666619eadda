package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos engine's JavaScript bridge (the engine is not rebuilt here): it prints each
 * line of JavaScript that the app sends to the game.
 */
public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String js) {
        // Prints, never evaluates.
        System.out.println("JS: " + js);
    }
}
