// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: whether a loaded video can still be shown.
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID,
    INVALID
}
