/*
 * Non-instantiable factory whose single method wraps the package-private client constructor, so
 * callers outside the package can get a client.
 */
package com.pelvevia.pay;

import android.content.Context;

public class PelveviaFactory {

    private PelveviaFactory() {
        // Throwing here also stops creation through reflection.
        throw new RuntimeException(this.getClass().getSimpleName() + " should not be instantiated");
    }

    public static PelveviaClient createPelveviaClient(Context context) {
        return new PelveviaClient(context);
    }
}
