/*
 * Callback that receives a pay result once handleIntent has found a result extra in an incoming
 * intent.
 */
package com.pelvevia.pay;

public interface PelveviaResultListener {
    /**
     * When PelveviaWallet finished pay order,
     * call this method and get result if you implement
     * the interface {@link PelveviaResultListener}
     * @param resp BaseResp
     */
    void onResult(BaseResp resp);
}
