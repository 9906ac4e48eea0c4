/*
 * Carries one verification entry: the API framework, vendor key, vendor parameters and vendor URL.
 * It can pass between Android components as a Parcelable, using the four string fields in one
 * fixed order. It can also be reset with clear() for reuse, or rendered as an indented multi-line
 * block for logs.
 */
package com.velviria.common.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DataVerification implements IData, Parcelable {
    /**
     * Fields start as empty strings, so the no-arg constructor yields "" rather than null for
     * every getter.
     */
    private String apiFramework = "";
    private String vendorKey = "";
    private String vendorParams = "";
    private String vendorUrl = "";

    public DataVerification() {
    }

    /**
     * Must read the four strings in exactly the order writeToParcel writes them. Swapping two
     * lines would silently put, say, the vendor key into apiFramework.
     */
    protected DataVerification(Parcel in) {
        apiFramework = in.readString();
        vendorKey = in.readString();
        vendorParams = in.readString();
        vendorUrl = in.readString();
    }

    public DataVerification(String api_framework, String vendor_key, String vendor_params, String vendor_url)
    {
        setApiFramework(api_framework);
        setVendorKey(vendor_key);
        setVendorParams(vendor_params);
        setVendorUrl(vendor_url);
    }

    /**
     * Required by Parcelable so that Parcel can rebuild instances. createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<DataVerification> CREATOR = new Creator<DataVerification>() {
        @Override
        public DataVerification createFromParcel(Parcel in) {
            return new DataVerification(in);
        }

        @Override
        public DataVerification[] newArray(int size) {
            return new DataVerification[size];
        }
    };

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the wire layout that the Parcel constructor reads back. The
     * flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(apiFramework );
        dest.writeString(vendorKey);
        dest.writeString(vendorParams);
        dest.writeString(vendorUrl);
    }

    @Override
    public void clear() {
        setApiFramework("");
        setVendorKey("");
        setVendorParams("");
        setVendorUrl("");
    }

    /**
     * Builds a block indented by two tabs, with each field on its own line three tabs deep, ending
     * in a newline. The fields are read through the getters.
     */
    @Override
    public String toString() {
        String result = "";

        result += "\t\tverification {\n";
        result += "\t\t\tapiFramework : " + getApiFramework() + "\n";
        result += "\t\t\tvendorKey : " + getVendorKey() + "\n";
        result += "\t\t\tvendorParams : " + getVendorParams() + "\n";
        result += "\t\t\tvendorUrl : " + getVendorUrl() + "\n";
        result += "\t\t}\n";

        return result;
    }

    public String getApiFramework() {
        return apiFramework;
    }

    public void setApiFramework(String apiFramework) {
        this.apiFramework = apiFramework;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public void setVendorKey(String vendorKey) {
        this.vendorKey = vendorKey;
    }

    public String getVendorParams() {
        return vendorParams;
    }

    public void setVendorParams(String vendorParams) {
        this.vendorParams = vendorParams;
    }

    public String getVendorUrl() {
        return vendorUrl;
    }

    public void setVendorUrl(String vendorUrl) {
        this.vendorUrl = vendorUrl;
    }
}
