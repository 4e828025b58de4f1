/*
 * Encryption helpers for the wallet handoff: AES in CBC mode with PKCS5 padding producing Base64
 * text, the reverse of that, an HMAC-SHA256 hex digest, and the step that serialises an order to
 * JSON and encrypts it with the shared key and IV. Each public method catches failures inside its
 * try, logs them and returns an empty string.
 */
package com.pelvevia.pay.util;

import android.util.Base64;

import com.pelvevia.pay.OtherPayInfo;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CryptoUtil {
    private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String AES_ALGORITHM = "AES";
    private static final String HMAC_ALGORITHM = "HmacSHA256";

    /**
     * The key and IV specs are built outside the try, so a null or empty key, or a null IV, throws
     * to the caller instead of returning empty. A wrong key length or an IV that is not 16 bytes
     * fails inside the try and returns empty. Padding rounds up to the next 16-byte block: 20
     * input bytes give 32 cipher bytes and 44 Base64 characters.
     */
    public static String encryptAes(byte[] content, byte[] key, byte[] iv) {
        SecretKeySpec keySpec = new SecretKeySpec(key, AES_ALGORITHM);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        try {
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypt = cipher.doFinal(content);
            return Base64.encodeToString(encrypt, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.logError(e.getMessage());
        }

        return "";
    }

    /**
     * Expects content to be the Base64 text bytes that encryptAes produced, not raw cipher bytes.
     * The plaintext is decoded with the platform default charset.
     */
    public static String decryptAes(byte[] content, byte[] key, byte[] iv) {
        SecretKeySpec keySpec = new SecretKeySpec(key, AES_ALGORITHM);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        try {
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] decodedValue = Base64.decode(content, Base64.NO_WRAP);
            return new String(cipher.doFinal(decodedValue));
        } catch (Exception e) {
            LogUtil.logError(e.getMessage());
        }

        return "";
    }

    /**
     * The 32-byte digest becomes 64 lowercase hex characters.
     */
    public static String hmacSha256(byte[] content, byte[] key) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, HMAC_ALGORITHM);

        try {
            Mac mac = Mac.getInstance(HMAC_ALGORITHM);
            mac.init(secretKeySpec);
            byte[] digest = mac.doFinal(content);
            return toHex(digest);
        } catch (Exception e) {
            LogUtil.logError(e.getMessage());
        }

        return "";
    }

    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xFF makes the byte unsigned, so -1 becomes "ff" rather than a
            // sign-extended string. A single digit, such as "a" for 10, gets a leading zero.
            String hex = Integer.toHexString(0xFF & b);
            if (hex.length() == 1) {
                sb.append("0");
            }

            sb.append(hex);
        }

        return sb.toString();
    }

    /**
     * Reads only the getters, so the object's timestamp field is never sent and the current time
     * is stamped instead. Putting a null value into the JSON removes that key, so a null order
     * number is simply left out.
     */
    public static String encryptPayInfo(OtherPayInfo payInfo) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("appKey", payInfo.getAppKey());
            payload.put("orderNo", payInfo.getOrderNo());
            payload.put("expireTime", payInfo.getExpireTime());
            payload.put("thirdPartyTimestamp", System.currentTimeMillis());
            payload.put("packageName", payInfo.getPackageName());
        } catch (JSONException e) {
            LogUtil.logError(e.getMessage());
        }

        // getBytes uses the platform default charset.
        return encryptAes(payload.toString().getBytes(), PayConstants.AES_KEY, PayConstants.AES_IV);
    }
}
