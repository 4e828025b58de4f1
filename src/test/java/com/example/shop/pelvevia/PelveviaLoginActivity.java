/*
 * Receives each login result from the library, which launches the caller's package plus
 * .pelvevia.PelveviaLoginActivity, hence this package; onResult only prints the code and result.
 */
package com.example.shop.pelvevia;

import com.pelvevia.pay.login.BaseLoginResultActivity;

/** The example caller's login result screen: the library hands it each login result. */
public class PelveviaLoginActivity extends BaseLoginResultActivity {

    @Override
    public void onResult(String code, String result) {
        System.out.println("PelveviaLoginActivity got login result " + code + " " + result);
    }
}
