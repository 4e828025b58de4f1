/*
 * Covers the library's helper classes: AES round trips, HMAC-SHA256 against a known vector,
 * MD5-based request signing with sorted keys and a length cut, and debug-gated logging. Logging
 * relies on shared static debug state, which the log test resets afterwards.
 */
package com.pelvevia.pay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void aesRoundTripsAndRefusesNonCiphertext() {
        String cipherText = CryptoUtil.encryptAes("order-1".getBytes(), PayConstants.AES_KEY, PayConstants.AES_IV);
        assertNotEquals("order-1", cipherText);
        assertEquals("order-1", CryptoUtil.decryptAes(cipherText.getBytes(), PayConstants.AES_KEY, PayConstants.AES_IV));
        // Input that is not valid ciphertext makes decryptAes return an empty string instead of
        // throwing.
        assertEquals("", CryptoUtil.decryptAes("not a cipher text".getBytes(), PayConstants.AES_KEY, PayConstants.AES_IV));
    }

    @Test
    public void hmacSha256MatchesRfc4231() {
        // A fixed key and message with a known lowercase hex digest check the HMAC output format
        // and value.
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                CryptoUtil.hmacSha256("what do ya want for nothing?".getBytes(), "Jefe".getBytes()));
    }

    private static String repeat(int count) {
        return new String(new char[count]).replace('\0', 'x');
    }

    @Test
    public void signSortsCutsAndDropsFirstFourHexDigits() {
        // md5Hex returns uppercase hex of the string's MD5.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", SignUtil.md5Hex("abc"));

        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        // sign orders the parameters by key whatever the map order, joins each key with its value,
        // appends the secret, and drops the first four hex digits of the MD5: a1b2secret here.
        assertEquals(SignUtil.md5Hex("a1b2secret").substring(4), SignUtil.sign(params, "secret"));

        // Characters beyond the 5000th x no longer change the signature, while going from 4999 to
        // 5000 does, so the signed input is cut at that point.
        params.put("c", repeat(5001));
        String cut = SignUtil.sign(params, "secret");
        params.put("c", repeat(5000));
        assertEquals(cut, SignUtil.sign(params, "secret"));
        params.put("c", repeat(4999));
        assertNotEquals(cut, SignUtil.sign(params, "secret"));
    }

    @Test
    public void logErrorWritesOnlyWhenDebugIsOn() {
        // Debug starts off, so nothing is logged under the Pelvevia tag.
        LogUtil.logError("hidden");
        assertTrue(ShadowLog.getLogsForTag("Pelvevia").isEmpty());
        LogUtil.setDebug(true);
        try {
            LogUtil.logError("shown");
        } finally {
            // Resetting in finally keeps the static debug flag from leaking into other tests even
            // if logging throws.
            LogUtil.setDebug(false);
        }
        assertEquals("shown", ShadowLog.getLogsForTag("Pelvevia").get(0).msg);
    }
}
