// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: keeps the multi-process flag.
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {

    private static boolean multiProcess;

    /**
     * The flag is stored but never read in this stub, unlike the SDK, which acts on it.
     */
    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
