/*
 * Drives the payment library end to end the way a caller app would, first with no wallet package
 * on the device and then with one installed. Each pay or login call either starts the caller's own
 * result screen carrying an uninstalled code, or starts a VIEW intent whose URI holds the
 * encrypted request. The started intents are taken off the Robolectric application in launch
 * order. The result screens are then created from them, or from a hand-built answer, so that their
 * onResult prints what arrived.
 */
package com.example.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.example.shop.pelvevia.PelveviaLoginActivity;
import com.example.shop.secret.SecretEntryActivity;
import com.pelvevia.pay.OtherPayInfo;
import com.pelvevia.pay.PelveviaClient;
import com.pelvevia.pay.PelveviaFactory;
import com.pelvevia.pay.PelveviaOrderInfo;
import com.pelvevia.pay.ResultCode;
import com.pelvevia.pay.login.LoginConst;
import com.pelvevia.pay.util.CryptoUtil;
import com.pelvevia.pay.util.PayConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A short caller app that pays and logs in, first with no wallet installed, then with it:
 * mvn -B test -Dtest=ShopExample. The wallet's part in it is a plain stand-in for the wallet app.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopExample {
    /**
     * The same application is the client's context, the place started intents are recorded and the
     * owner of the shadowed package manager, so installing a package here changes what the client
     * finds.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the next intent the application started, so each call must follow exactly one pay or
     * login; the data URI is printed only when the intent has one.
     */
    private Intent started(String what) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println(what + " started " + intent + (intent.getData() == null ? "" : " " + intent.getData()));
        return intent;
    }

    /**
     * Takes the named query parameter from the launch URI and decrypts it with the library's
     * shared AES key and IV, as the receiving side would.
     */
    private static String walletReads(Uri uri, String parameter) {
        return CryptoUtil.decryptAes(uri.getQueryParameter(parameter).getBytes(), PayConstants.AES_KEY, PayConstants.AES_IV);
    }

    @Test
    public void payAndLogIn() {
        PelveviaClient.init("shop-app-id");
        PelveviaClient client = PelveviaFactory.createPelveviaClient(app);
        OtherPayInfo order = PelveviaOrderInfo.pay().orderId("shop-order-1001").expireTime(60).build();

        System.out.println("== pay, no wallet installed");
        client.pay(order);
        // Without the wallet, pay starts SecretEntryActivity itself, and creating it runs the base
        // class's onCreate, which hands the uninstalled result to onResult.
        Robolectric.buildActivity(SecretEntryActivity.class, started("pay")).create();

        System.out.println("== login, no wallet installed");
        client.login();
        Robolectric.buildActivity(PelveviaLoginActivity.class, started("login")).create();

        System.out.println("== the device installs the wallet");
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = PayConstants.WALLET_PACKAGE;
        // One above the minimum passes the client's installed check; PelveviaClientTest shows 151
        // refused and 152 accepted.
        wallet.versionCode = PayConstants.MIN_WALLET_VERSION_CODE + 1;
        shadowOf(app.getPackageManager()).installPackage(wallet);

        System.out.println("== pay, wallet installed");
        client.pay(order);
        Uri payUri = started("pay").getData();
        // The wallet's part, a stand-in: it reads the order back and answers unpaid.
        System.out.println("wallet stand-in reads the order " + walletReads(payUri, PayConstants.PAY_PATH));
        // The extras are the two keys BasePelveviaEntryActivity reads, so creating the activity
        // with this intent delivers user_cancel and the message to onResult.
        Intent answer = new Intent(app, SecretEntryActivity.class)
                .putExtra(PayConstants.EXTRA_PAY_RESULT, ResultCode.user_cancel)
                .putExtra(PayConstants.EXTRA_PAY_RESULT_MSG, "not paid: the wallet here is a stand-in");
        Robolectric.buildActivity(SecretEntryActivity.class, answer).create();

        System.out.println("== login, wallet installed");
        client.login();
        Uri loginUri = started("login").getData();
        System.out.println("wallet stand-in reads the login request " + walletReads(loginUri, LoginConst.LOGIN_APP));
    }
}
