/*
 * Holds the wallet package name, minimum version, URI parts, intent extra keys, and the AES key
 * and IV used by every encrypt call. The two byte arrays are public and not final, so any code can
 * replace them for all callers.
 */
package com.pelvevia.pay.util;

public class PayConstants {
    public static final String WALLET_PACKAGE = "lxtx.im.app";
    public static final int MIN_WALLET_VERSION_CODE = 151;
    public static final String PAY_PATH = "pay";
    public static final String SCHEME = "secret.one";
    public static final String EXTRA_PAY_RESULT = "secret_pay_result";
    public static final String EXTRA_PAY_RESULT_MSG = "secret_pay_result_msg";
    public static byte[] AES_KEY = "REPLACE_WITH_KEY".getBytes();
    public static byte[] AES_IV = "ABC123EFS987QW==".getBytes();
}
