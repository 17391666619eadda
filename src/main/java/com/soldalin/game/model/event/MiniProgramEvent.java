/*
 * Plain event holding an error code and message, an open id, an extra message and a transaction
 * string.
 */
package com.soldalin.game.model.event;

public class MiniProgramEvent {
    public int errCode;
    public String errStr;
    public String openId;
    public String extMsg;
    public String transaction;
}
