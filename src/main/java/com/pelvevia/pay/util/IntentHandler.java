/*
 * Contract for turning an incoming intent into a pay result callback, implemented by the client.
 */
package com.pelvevia.pay.util;

import android.content.Intent;

import com.pelvevia.pay.PelveviaResultListener;

public interface IntentHandler {
    void handleIntent(Intent intent, PelveviaResultListener listener);
}
