/*
 * Gson and Parcelable model of a page parameter. Its dataType string holds a kind prefix and a
 * type name separated by "&". A prefix of "1" marks serializable data and "2" marks parcelable
 * data, and getDataType returns the part after the separator.
 */
package com.soldalin.game.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PageParams implements Parcelable {
    private static final String TYPE_PARCELABLE = "2";
    private static final String TYPE_SERIALIZABLE = "1";
    private static final String SEPARATOR = "&";

    @SerializedName("key")
    public String key;

    @SerializedName("dataType")
    public String dataType;

    @SerializedName("data")
    public String data;

    /**
     * Returns the second "&"-separated part, so "2&SomeType" gives "SomeType". dataType must be
     * non-null and contain the separator, or this call throws.
     */
    public String getDataType(){
        return dataType.split(SEPARATOR)[1];
    }

    /**
     * Checks only the leading characters, so any dataType that starts with "2" counts as
     * parcelable.
     */
    public boolean isParcelable(){
        return dataType.startsWith(TYPE_PARCELABLE);
    }
    public boolean isSerializable(){
        return dataType.startsWith(TYPE_SERIALIZABLE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes key, dataType and data in this order. The Parcel constructor reads them back in
        // the same order, so the two must change together.
        dest.writeString(this.key);
        dest.writeString(this.dataType);
        dest.writeString(this.data);
    }

    public PageParams() {
    }

    protected PageParams(Parcel in) {
        this.key = in.readString();
        this.dataType = in.readString();
        this.data = in.readString();
    }

    public static final Parcelable.Creator<PageParams> CREATOR = new Parcelable.Creator<PageParams>() {
        @Override
        public PageParams createFromParcel(Parcel source) {
            return new PageParams(source);
        }

        @Override
        public PageParams[] newArray(int size) {
            return new PageParams[size];
        }
    };
}
