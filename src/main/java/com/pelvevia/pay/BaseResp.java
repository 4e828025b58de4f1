/*
 * Result of a payment, carried as a parcelable with a code and an optional message. The client's
 * handleIntent fills the package-private fields directly.
 */
package com.pelvevia.pay;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseResp implements Parcelable {
    int resultCode;

    String message;

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public BaseResp() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, int then string. Changing one order
     * without the other corrupts unparceling.
     */
    protected BaseResp(Parcel in) {
        resultCode = in.readInt();
        message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(resultCode);
        parcel.writeString(message);
    }

    public static final Creator<BaseResp> CREATOR = new Creator<BaseResp>() {
        @Override
        public BaseResp createFromParcel(Parcel in) {
            return new BaseResp(in);
        }

        @Override
        public BaseResp[] newArray(int size) {
            return new BaseResp[size];
        }
    };
}
