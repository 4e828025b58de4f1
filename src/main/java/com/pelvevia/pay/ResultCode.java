/*
 * Pay outcome codes. The client itself sends un_installed when no suitable wallet is found.
 */
package com.pelvevia.pay;

public interface ResultCode {
    int pay_success = 0;
    int user_cancel = -1;
    int pay_failed = -2;
    int un_installed = -3;
}
