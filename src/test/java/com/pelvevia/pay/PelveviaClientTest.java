/*
 * Tests PelveviaClient against a shadowed package manager and application. The client decides from
 * the installed wallet version whether to send an encrypted VIEW intent or to start the caller's
 * own result screen with an uninstalled code. The nested activities record what the base result
 * activities pass to onResult, so the tests can check both the outgoing intents and the results
 * that come back.
 */
package com.pelvevia.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.pelvevia.pay.login.BaseLoginResultActivity;
import com.pelvevia.pay.login.LoginConst;
import com.pelvevia.pay.login.LoginResultCode;
import com.pelvevia.pay.util.CryptoUtil;
import com.pelvevia.pay.util.PayConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PelveviaClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PelveviaClient client;

    @Before
    public void setUp() {
        // The id given to init reappears as appKey in pay orders and as appId in login requests,
        // so the assertions below expect app-42.
        PelveviaClient.init("app-42");
        client = PelveviaFactory.createPelveviaClient(app);
    }

    /**
     * Registers the wallet package with the given version in the shadowed package manager; a later
     * call replaces the earlier entry.
     */
    private void installWallet(int versionCode) {
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = PayConstants.WALLET_PACKAGE;
        wallet.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(wallet);
    }

    /**
     * Returns the next intent the application started, or null if none is left; each call consumes
     * one.
     */
    private Intent startedIntent() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The query parameter holds AES ciphertext of a JSON object; decrypting with the shared key
     * and IV gives the fields the wallet side would read.
     */
    private static JSONObject decrypt(Uri uri, String parameter) throws Exception {
        byte[] content = uri.getQueryParameter(parameter).getBytes();
        return new JSONObject(CryptoUtil.decryptAes(content, PayConstants.AES_KEY, PayConstants.AES_IV));
    }

    @Test
    public void isInstalledNeedsWalletAboveMinimumVersion() {
        assertFalse(client.isInstalled());
        // Version 151 is still refused and 152 accepted, which pins the boundary of the installed
        // check.
        installWallet(151);
        assertFalse(client.isInstalled());
        installWallet(152);
        assertTrue(client.isInstalled());
    }

    @Test
    public void payWithWalletSendsEncryptedOrder() throws Exception {
        installWallet(152);
        client.pay(PelveviaOrderInfo.pay().orderId("order-1").expireTime(60).build());

        Intent intent = startedIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The client starts the intent from the application context rather than from an activity,
        // which Android allows only with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("secret.one", intent.getData().getScheme());
        // The order travels in the pay parameter with app key, order number, expire time and the
        // caller's package name, the last so the answer can find its way back.
        JSONObject order = decrypt(intent.getData(), "pay");
        assertEquals("app-42", order.getString("appKey"));
        assertEquals("order-1", order.getString("orderNo"));
        assertEquals(60, order.getInt("expireTime"));
        assertEquals(app.getPackageName(), order.getString("packageName"));
    }

    @Test
    public void payWithoutWalletAnswersUninstalledToSecretEntryActivity() {
        client.pay(PelveviaOrderInfo.pay().orderId("order-1").build());

        Intent intent = startedIntent();
        // The fallback target is built from the caller's package name plus a fixed suffix, so the
        // caller's result screen must live at exactly that class name.
        assertEquals(app.getPackageName() + ".secret.SecretEntryActivity", intent.getComponent().getClassName());
        assertEquals(ResultCode.un_installed, intent.getIntExtra(PayConstants.EXTRA_PAY_RESULT, 0));
    }

    @Test
    public void payResultReachesEntryActivityOnlyWhenPresent() {
        Intent answer = new Intent()
                .putExtra(PayConstants.EXTRA_PAY_RESULT, ResultCode.user_cancel)
                .putExtra(PayConstants.EXTRA_PAY_RESULT_MSG, "cancelled");
        // An intent carrying a result reaches onResult exactly once during create, with code and
        // message read from the two extras.
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class, answer).create().get();
        assertEquals(1, activity.results.size());
        assertEquals(ResultCode.user_cancel, activity.results.get(0).getResultCode());
        assertEquals("cancelled", activity.results.get(0).getMessage());

        // With no result extra, onResult is never called.
        EntryActivity none = Robolectric.buildActivity(EntryActivity.class, new Intent()).create().get();
        assertTrue(none.results.isEmpty());
    }

    @Test
    public void loginWithWalletSendsEncryptedApp() throws Exception {
        installWallet(152);
        client.login();

        Intent intent = startedIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(LoginConst.LOGIN_SCHEME, intent.getData().getScheme());
        JSONObject login = decrypt(intent.getData(), LoginConst.LOGIN_APP);
        assertEquals("app-42", login.getString("appId"));
        assertEquals(app.getPackageName(), login.getString("pkName"));
    }

    @Test
    public void loginWithoutWalletAndLoginResultReachLoginActivity() {
        client.login();

        Intent intent = startedIntent();
        assertEquals(app.getPackageName() + ".pelvevia.PelveviaLoginActivity", intent.getComponent().getClassName());
        assertEquals(LoginResultCode.UNINSTALLED, intent.getStringExtra(LoginConst.LOGIN_RESULT));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).create().get();
        // The uninstalled fallback carries no login code, so onResult receives null as its second
        // argument.
        assertEquals(Arrays.asList(LoginResultCode.UNINSTALLED, null), activity.results);

        Intent answer = new Intent()
                .putExtra(LoginConst.LOGIN_RESULT, LoginResultCode.LOGIN_SUCCESS)
                .putExtra(LoginConst.LOGIN_CODE, "token-7");
        activity = Robolectric.buildActivity(LoginActivity.class, answer).create().get();
        // A reply from the wallet passes the result code and the login code extra through
        // unchanged.
        assertEquals(Arrays.asList(LoginResultCode.LOGIN_SUCCESS, "token-7"), activity.results);
    }

    /**
     * Public and static so Robolectric can create it; it keeps every response in order for the
     * assertions.
     */
    public static class EntryActivity extends BasePelveviaEntryActivity {
        final List<BaseResp> results = new ArrayList<>();

        @Override
        public void onResult(BaseResp resp) {
            results.add(resp);
        }
    }

    /**
     * Records code and result as consecutive pairs, so one call adds two entries.
     */
    public static class LoginActivity extends BaseLoginResultActivity {
        final List<String> results = new ArrayList<>();

        @Override
        public void onResult(String code, String result) {
            results.add(code);
            results.add(result);
        }
    }
}
