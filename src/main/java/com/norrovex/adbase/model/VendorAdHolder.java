/*
 * Pairs a vendor-specific ad object of any type with the ADVendorType it came from, so a caller
 * can tell whose object getData() returns.
 */
package com.norrovex.adbase.model;

import com.norrovex.adbase.type.ADVendorType;

public class VendorAdHolder {

    public VendorAdHolder(ADVendorType type, Object data) {
        vendorType = type;
        this.data = data;
    }

    private Object data;

    private ADVendorType vendorType;

    public Object getData() {
        return data;
    }

    public ADVendorType getVendorType() {
        return vendorType;
    }

}
