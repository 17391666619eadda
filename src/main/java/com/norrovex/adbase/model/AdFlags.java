/*
 * Two mutable boolean switches, both false until a caller sets them.
 */
package com.norrovex.adbase.model;

public class AdFlags {
    public boolean enabled;
    public boolean debugEnabled;
}
