package com.pelvevia.pay.login;

/**
 * 登录结果回调
 */
public interface LoginResultListener {
    /**
     * 登录结果
     *
     * @param code   结果码{@link LoginResultCode}
     * @param result 返回的结果
     */
    void onResult(String code, String result);
}
