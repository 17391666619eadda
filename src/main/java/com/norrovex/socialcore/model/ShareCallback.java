package com.norrovex.socialcore.model;

/**
 * The mini-program a type 6 share points at; plain holder with public fields.
 */
public class ShareCallback {
    /**
     * Plain fields with no checks; unset ones stay 0, null or false.
     */
    public int miniProgramType;
    public String userName;
    public String path;
    public boolean withShareTicket;
}
