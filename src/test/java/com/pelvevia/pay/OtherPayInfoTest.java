/*
 * Checks the order builder's clamping rules, and that BaseResp and OtherPayInfo survive a write to
 * and read from an Android Parcel. The test sits in the library's package so it can set the
 * response and order fields directly.
 */
package com.pelvevia.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherPayInfoTest {

    @Test
    public void builderRaisesExpireTimeToThirtyAndSkipsEmptyOrderId() {
        // Expire times under 30 are raised to 30: 5 becomes 30, while 30 and 31 pass unchanged.
        assertEquals(30, PelveviaOrderInfo.pay().expireTime(30).build().getExpireTime());
        assertEquals(30, PelveviaOrderInfo.pay().expireTime(5).build().getExpireTime());
        assertEquals(31, PelveviaOrderInfo.pay().expireTime(31).build().getExpireTime());
        // An empty order id is not stored, so the order number stays null rather than empty.
        assertNull(PelveviaOrderInfo.pay().orderId("").build().getOrderNo());
    }

    /**
     * Writes the value, rewinds and reads it back through its creator, recycling the parcel even
     * if reading throws.
     */
    private static <T> T throughParcel(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Writing leaves the position at the end; without rewinding, the creator would read
            // past the written data.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void baseRespAndOtherPayInfoComeBackWholeFromParcel() {
        BaseResp resp = new BaseResp();
        resp.resultCode = ResultCode.pay_failed;
        resp.message = "declined";
        BaseResp respBack = throughParcel(resp, BaseResp.CREATOR);
        assertEquals(ResultCode.pay_failed, respBack.getResultCode());
        assertEquals("declined", respBack.getMessage());

        OtherPayInfo info = PelveviaOrderInfo.pay().orderId("order-1").expireTime(45).build();
        info.appKey = "app-42";
        info.packageName = "com.example.shop";
        // Both a null and a set timestamp must come back as written, so the parcel format has to
        // tell a null Long apart from a number.
        for (Long timestamp : new Long[] {null, 1700000000000L}) {
            info.timestamp = timestamp;
            OtherPayInfo back = throughParcel(info, OtherPayInfo.CREATOR);
            assertEquals("app-42", back.getAppKey());
            assertEquals("order-1", back.getOrderNo());
            assertEquals(45, back.getExpireTime());
            assertEquals(timestamp, back.timestamp);
            assertEquals("com.example.shop", back.getPackageName());
        }
    }
}
