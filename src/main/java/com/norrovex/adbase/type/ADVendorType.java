/*
 * Lists ad vendors, each with the short code string used in config, such as ADIdModel.adType. It
 * maps codes to constants by case-insensitive lookup and constants to fully qualified loader class
 * names. For CSJ and GDT the class name depends on AdConfigHolder's GroMore switch.
 */
package com.norrovex.adbase.type;

import sdk.core.ad.config.AdConfigHolder;

public enum ADVendorType {
    /* 广告商 -Google AdMob*/
    ADMOB("ADMOB"),
    /* 广告商 -Facebook */
    FACEBOOK("FACEBOOK"),
    OM("OM"),
    /* 广告商 -穿山甲 */
    CSJ("CSJ"),
    /* 广告商 -广点通 */
    GDT("GDT"),
    /* 广告商 -OPPO */
    OPPO("OPPO"),
    /* 广告商 -VIVO */
    VIVO("VIVO"),
    /* 广告商 -华为 */
    HUAWEI("HUAWEI"),
    /* 广告商 -快手*/
    KUAI_SHOU("KS"),
    /* 广告商 -百度 */
    BAI_DU("BD"),
    /* 广告商 -GroMore，聚合各个平台 */
    GROMORE("GROMORE"),
    /**
     * Its code is "4399" rather than the constant name, so config must use "4399". KUAI_SHOU
     * ("KS") and BAI_DU ("BD") work the same way.
     */
    AD_4399("4399"),
    BJX("BJX"),
    IRON("IRON"),
    YKY("YKY"),
    TOPON("TOPON"),
    SHAREIT("SHAREIT");

    private final String vendor;

    ADVendorType(String vendor) {
        this.vendor = vendor;
    }

    public String getVendor() {
        return this.vendor;
    }

    /**
     * Returns an empty string for a vendor with no loader class. That covers AD_4399, BJX, IRON
     * and TOPON, plus SHAREIT and null, which match no branch. Callers must treat "" as "no
     * loader".
     */
    public static String getADVendorClassName(ADVendorType vendorType) {
        String vendorClassName = "";
        if (vendorType == ADMOB) {
            vendorClassName = "com.norrovex.admob.AdMobLoaderImpl";
        } else if (vendorType == FACEBOOK) {
            vendorClassName = "com.norrovex.ad.facebook.FacebookLoaderImpl";
        } else if (vendorType == OM) {
            vendorClassName = "com.norrovex.starryadom.OMLoaderImpl";
        } else if (vendorType == CSJ) {
            // The GroMore flag is read on every call, so the result follows the flag's current
            // value. For example, CSJ with the flag on gives the CSJGroMore class.
            if (AdConfigHolder.getInstance().isGroMoreEnabled()) {
                vendorClassName = "com.norrovex.ad.csjgromore.CSJGroMoreLoaderImpl";
            }else {
                vendorClassName = "com.norrovex.ad.csj.CSJLoaderImpl";
            }
        } else if (vendorType == GDT) {
            if (AdConfigHolder.getInstance().isGroMoreEnabled()) {
                vendorClassName = "com.norrovex.ad.gdtgromore.GDTGroMoreLoaderImpl";
            }else {
                vendorClassName = "com.norrovex.ad.gdt.GDTLoaderImpl";
            }
        } else if (vendorType == OPPO) {
            vendorClassName = "com.norrovex.ad.oppo.OPPOLoaderImpl";
        } else if (vendorType == VIVO) {
            vendorClassName = "com.norrovex.ad.vivo.VIVOLoaderImpl";
        } else if (vendorType == HUAWEI) {
            vendorClassName = "com.norrovex.ad.huawei.HuaWeiLoaderImpl";
        } else if (vendorType == KUAI_SHOU) {
            vendorClassName = "com.norrovex.starryadks.KSLoaderImpl";
        } else if (vendorType == BAI_DU) {
            vendorClassName = "com.norrovex.starryadbd.BDLoaderImpl";
        } else if (vendorType == GROMORE) {
            vendorClassName = "com.norrovex.ad.gromore.GromoreLoaderImpl";
        } else if (vendorType == YKY) {
            vendorClassName = "com.norrovex.ad.yky.YKYLoaderImpl";
        } else if (vendorType == AD_4399 || vendorType == BJX || vendorType == IRON || vendorType == TOPON) {
            // 这些广告商没有对应的加载类，返回空字符串
        }

        return vendorClassName;
    }

    /**
     * True only for GDT's code, compared case-insensitively, so "gdt" gives true. A null argument
     * gives false, because equalsIgnoreCase(null) returns false.
     */
    public static boolean noSupportMultiProcess(String vendorStr) {
        if (GDT.getVendor().equalsIgnoreCase(vendorStr)) {
            return true;
        }

        return false;
    }

    /**
     * Walks the codes in order with equalsIgnoreCase on the argument, so a null argument throws
     * NullPointerException at the first test. "ks" maps to KUAI_SHOU and "bd" to BAI_DU, while
     * "KUAI_SHOU" matches nothing.
     */
    public static ADVendorType getADVendorType(String vendorStr) {
        if (vendorStr.equalsIgnoreCase(ADVendorType.ADMOB.getVendor())) {
            return ADVendorType.ADMOB;
        } else if (vendorStr.equalsIgnoreCase(ADVendorType.FACEBOOK.getVendor())) {
            return ADVendorType.FACEBOOK;
        } else if (vendorStr.equalsIgnoreCase(ADVendorType.OM.getVendor())) {
            return ADVendorType.OM;
        } else if (vendorStr.equalsIgnoreCase(ADVendorType.CSJ.getVendor())) {
            return ADVendorType.CSJ;
        } else if (vendorStr.equalsIgnoreCase(ADVendorType.GDT.getVendor())) {
            return ADVendorType.GDT;
        } else if (vendorStr.equalsIgnoreCase(ADVendorType.OPPO.getVendor())) {
            return ADVendorType.OPPO;
        } else if (vendorStr.equalsIgnoreCase(ADVendorType.VIVO.getVendor())) {
            return ADVendorType.VIVO;
        } else if (vendorStr.equalsIgnoreCase(ADVendorType.HUAWEI.getVendor())) {
            return ADVendorType.HUAWEI;
        } else if (vendorStr.equalsIgnoreCase(ADVendorType.KUAI_SHOU.getVendor())) {
            return ADVendorType.KUAI_SHOU;
        } else if (vendorStr.equalsIgnoreCase(ADVendorType.BAI_DU.getVendor())) {
            return ADVendorType.BAI_DU;
        } else if (vendorStr.equalsIgnoreCase(ADVendorType.GROMORE.getVendor())) {
            return ADVendorType.GROMORE;
        } else if (vendorStr.equalsIgnoreCase(ADVendorType.YKY.getVendor())) {
            return ADVendorType.YKY;
        } else if (vendorStr.equalsIgnoreCase(ADVendorType.AD_4399.getVendor())) {
            return ADVendorType.AD_4399;
        } else if (vendorStr.equalsIgnoreCase(ADVendorType.BJX.getVendor())) {
            return ADVendorType.BJX;
        } else if (vendorStr.equalsIgnoreCase(ADVendorType.IRON.getVendor())) {
            return ADVendorType.IRON;
        } else if (vendorStr.equalsIgnoreCase(ADVendorType.TOPON.getVendor())) {
            return ADVendorType.TOPON;
        } else if (vendorStr.equalsIgnoreCase(ADVendorType.SHAREIT.getVendor())) {
            return ADVendorType.SHAREIT;
        }
        // An unmatched code yields null rather than an exception. AdIdInfo stores that null as its
        // vendorType.
        return null;
    }
}
