/*
 * Receives each pay result, since without the wallet the library launches the caller's package
 * plus .secret.SecretEntryActivity, hence this package; onResult only prints the code and message.
 */
package com.example.shop.secret;

import com.pelvevia.pay.BasePelveviaEntryActivity;
import com.pelvevia.pay.BaseResp;

/** The example caller's pay result screen: the library hands it each pay result. */
public class SecretEntryActivity extends BasePelveviaEntryActivity {

    @Override
    public void onResult(BaseResp resp) {
        System.out.println("SecretEntryActivity got pay result " + resp.getResultCode() + " " + resp.getMessage());
    }
}
