/*
 * Builds LogEntry objects tagged with the GDT vendor for cache, show and click events, keyed by
 * LogKey and carrying the position id. Success and click entries always carry code 1 and a null
 * message. Failure entries take the caller's code and message exactly as given, including null.
 */
package com.norrovex.ad.gdt;

import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.type.ADVendorType;

 public class GDTEventFactory {

     public static LogEntry createCacheSuccessLog(String posId) {
        LogEntry entry = LogEntry.create(LogKey.CACHE_AD_SUC, ADVendorType.GDT.getVendor());
        entry.setPosId(posId);
        entry.setCode(1);
        entry.setMsg(null);
        return entry;
    }

     /**
      * Same fields as the cache success entry, but keyed CACHE_AD_FAIL.
      */
     public static LogEntry createCacheFailLog(String posId, int code, String msg) {
        LogEntry entry = LogEntry.create(LogKey.CACHE_AD_FAIL, ADVendorType.GDT.getVendor());
        entry.setPosId(posId);
        entry.setCode(code);
        entry.setMsg(msg);
        return entry;
    }

     public static LogEntry createShowSuccessLog(String posId) {
        LogEntry entry = LogEntry.create(LogKey.SHOW_SUCCESS, ADVendorType.GDT.getVendor());
        entry.setPosId(posId);
        entry.setCode(1);
        entry.setMsg(null);
        return entry;
    }

     /**
      * Same shape as the cache failure entry, but keyed SHOW_FAIL.
      */
     public static LogEntry createShowFailLog(String posId, int code, String msg) {
        LogEntry entry = LogEntry.create(LogKey.SHOW_FAIL, ADVendorType.GDT.getVendor());
        entry.setPosId(posId);
        entry.setCode(code);
        entry.setMsg(msg);
        return entry;
    }

     public static LogEntry createClickLog(String posId) {
        LogEntry entry = LogEntry.create(LogKey.CLICK_AD, ADVendorType.GDT.getVendor());
        entry.setPosId(posId);
        entry.setCode(1);
        entry.setMsg(null);
        return entry;
    }
}
