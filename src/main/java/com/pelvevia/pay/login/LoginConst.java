/*
 * Login constants: a scheme string plus keys for the app, app id, result and result code.
 */
package com.pelvevia.pay.login;

public interface LoginConst {
    String LOGIN_SCHEME = "secret.one.login";
    String LOGIN_APP = "login_app";
    String LOGIN_APP_ID = "login_app_id";
    String LOGIN_RESULT = "login_result";
    String LOGIN_CODE = "login_result_code";

}
