package com.soldalin.game.model.event;

/**
 * Posted after the stored user info (nickname or avatar) changed.
 */
public class UpdateAccountInfoEvent {
}
