/*
 * Empty event type whose only information is its own class.
 */
package com.soldalin.game.model.event;

public class DialogEvent {
}
