/*
 * A public-facing copy of one ADIdModel, built in a single constructor call.
 */
package com.norrovex.adbase.model;

import com.norrovex.adbase.type.ADVendorType;

/**
 * 对外的广告Id数据
 */
public class AdIdInfo{

    private ADVendorType vendorType;
    private String adId;
    private String style;
    public float ecpm;

    public AdIdInfo(ADIdModel idModel){
        // getADVendorType returns null for an unknown code, and vendorType stays null. A null
        // adType throws NullPointerException inside that lookup.
        vendorType = ADVendorType.getADVendorType(idModel.adType);
        adId =  idModel.adId;
        style =  idModel.style;
        // The model's "v" value is exposed here as the public ecpm field.
        ecpm = idModel.v;
    }

    public String getAdId() {
        return adId;
    }

    public String getStyle() {
        return style;
    }

    public ADVendorType getVendorType() {
        return vendorType;
    }

}
