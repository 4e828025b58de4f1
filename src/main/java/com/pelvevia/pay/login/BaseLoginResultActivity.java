/*
 * Activity that, once created, hands its launching intent to a factory-built client and passes
 * itself as the listener for the login result.
 */
package com.pelvevia.pay.login;

import android.app.Activity;
import android.os.Bundle;

import com.pelvevia.pay.PelveviaFactory;

public class BaseLoginResultActivity extends Activity implements LoginResultListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PelveviaFactory.createPelveviaClient(this).handleLogin(getIntent(), this);
    }


    /**
     * Empty, so a subclass must override it to act on the code and result.
     */
    @Override
    public void onResult(String resultCode, String result) {
    }

}
