/*
 * Base activity that, on creation, builds a client and hands it the launching intent, so that any
 * pay result extras reach onResult, which subclasses override.
 */
package com.pelvevia.pay;

import android.app.Activity;
import android.os.Bundle;

public abstract class BasePelveviaEntryActivity extends Activity implements PelveviaResultListener {

    private PelveviaClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        client = PelveviaFactory.createPelveviaClient(this);
        client.handleIntent(getIntent(), this);
    }

    @Override
    public void onResult(BaseResp resp) {

    }
}
