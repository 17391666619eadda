/*
 * Empty base type extended by SubmitTaskParams and SubmitTaskPrice, so both can be passed as one
 * type.
 */
package com.soldalin.game.model;

public class SubmitTaskBase {
}
