package com.pelvevia.pay.login;

/**
 * 登录结果结果码定义类
 */
public interface LoginResultCode {
    /**
     * 未安装APP
     */
    String UNINSTALLED = "-1";
    /**
     * 未知失败
     */
    String UNKNOWN_FAIL = "-2";
    /**
     * 用户取消
     */
    String USER_CANCEL = "0";
    /**
     * 登录成功
     */
    String LOGIN_SUCCESS = "1";
}
