/*
 * Produces request signatures. It sorts parameters by key, joins each key with its value, appends
 * the secret, takes an uppercase MD5 hex digest and keeps part of it.
 */
package com.pelvevia.pay.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class SignUtil {

    private static final int MAX_VALUE_LENGTH = 5000;

    private static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Returns 32 uppercase hex characters, or null when anything throws, including a null input.
     */
    public static String md5Hex(String str) {

        try {
            byte[] btInput = str.getBytes("UTF-8");
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            char[] hexChars = new char[2 * md.length];
            int k = 0;
            for (byte b : md) {
                // b is sign-extended to int before the shift, so the mask keeps only the high
                // nibble: for -1, 0xFFFFFFFF >>> 4 & 0xf gives 0xF.
                hexChars[k++] = HEX_DIGITS[b >>> 4 & 0xf];
                hexChars[k++] = HEX_DIGITS[b & 0xf];
            }
            return new String(hexChars);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * A TreeMap orders keys by natural string order, so {b=2, a=1} with secret k hashes "a1b2k". A
     * null value throws on length, and values longer than 5000 characters are cut to their first
     * 5000.
     */
    public static String sign(Map<String, String> params, String secretKey) {
        Map<String, String> sortedParams = new TreeMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sortedParams.put(entry.getKey(), entry.getValue());
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            String parameterName = entry.getKey();
            String parameterValue = entry.getValue();

            sb.append(parameterName).append(parameterValue.length() > MAX_VALUE_LENGTH ?
                    parameterValue.substring(0, MAX_VALUE_LENGTH) : parameterValue);
        }

        // MD5 hex is 32 characters, so the kept result is characters 4 to 31, 28 characters long.
        String str = Objects.requireNonNull(md5Hex(sb.toString() + secretKey)).toUpperCase();
        if (str.length() >= 35) {
            return str.substring(4, 34);
        }
        return str.substring(4);
    }

}
