/*
 * Declares an empty type with no fields or methods, so it carries no data.
 */
package com.soldalin.game.model;

public class AppConfig {
}
