/*
 * Order data passed to the pay call. The builder sets the order number and expiry, the client
 * fills in the app key and package name, and the crypto helper reads the getters to build an
 * encrypted payload. It is also parcelable, with a hand-written field order that both directions
 * must share.
 */
package com.pelvevia.pay;

import android.os.Parcel;
import android.os.Parcelable;

public final class OtherPayInfo implements Parcelable {

    String appKey;
    String orderNo;
    int expireTime;
    Long timestamp;
    String packageName;


    public String getAppKey() {
        return appKey;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public String getPackageName() {
        return packageName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appKey);
        parcel.writeString(orderNo);
        parcel.writeInt(expireTime);
        // A marker byte of 0 or 1 comes before the timestamp, so a null Long survives the round
        // trip. The reading constructor checks the same byte before reading a long.
        if (timestamp == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeLong(timestamp);
        }
        parcel.writeString(packageName);
    }

    /**
     * Package-private, so code outside the package gets instances only through the builder or the
     * parcel creator.
     */
    OtherPayInfo() {
    }

    protected OtherPayInfo(Parcel in) {
        appKey = in.readString();
        orderNo = in.readString();
        expireTime = in.readInt();
        if (in.readByte() == 0) {
            timestamp = null;
        } else {
            timestamp = in.readLong();
        }
        packageName = in.readString();
    }

    public static final Creator<OtherPayInfo> CREATOR = new Creator<OtherPayInfo>() {
        @Override
        public OtherPayInfo createFromParcel(Parcel in) {
            return new OtherPayInfo(in);
        }

        @Override
        public OtherPayInfo[] newArray(int size) {
            return new OtherPayInfo[size];
        }
    };

}
