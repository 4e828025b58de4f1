/*
 * Launches the wallet app for payment or login and turns returned intents into listener callbacks.
 * Both pay and login first check for a wallet install above a minimum version. If one is found,
 * they encrypt a JSON payload, URL-encode it into a custom-scheme URI and start a VIEW intent.
 * Otherwise they start a fixed activity inside the host app that carries an uninstalled result.
 * The static appId set by init is shared by every instance and must be set before pay or login, or
 * no app key goes into the payload.
 */
package com.pelvevia.pay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pelvevia.pay.util.CryptoUtil;
import com.pelvevia.pay.util.IntentHandler;
import com.pelvevia.pay.util.LogUtil;
import com.pelvevia.pay.util.PayConstants;
import com.pelvevia.pay.login.LoginConst;
import com.pelvevia.pay.login.LoginResultCode;
import com.pelvevia.pay.login.LoginResultListener;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class PelveviaClient implements IntentHandler {
    private Context appContext;

    private static String appId;

    public static void init(String appId) {
        PelveviaClient.appId = appId;
    }

    PelveviaClient(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Scans every installed package for the wallet package name and stops at the first match. The
     * comparison is strictly greater, so version code 151 gives false and 152 gives true. A null
     * package manager or an empty package list also gives false.
     */
    public final boolean isInstalled() {
        PackageManager packageManager = appContext.getPackageManager();
        if (packageManager == null) {
            return false;
        } else {
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
            if (pinfo == null || pinfo.isEmpty()) {
                return false;
            }

            for (PackageInfo packageInfo : pinfo) {
                String pn = packageInfo.packageName;
                if (pn != null && pn.equals(PayConstants.WALLET_PACKAGE)) {
                    return packageInfo.versionCode > PayConstants.MIN_WALLET_VERSION_CODE;
                }
            }
        }

        return false;
    }

    public final void pay(OtherPayInfo payInfo) {
        Intent intent = new Intent();
        if (isInstalled()) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Overwrites the app key and package name on the caller's object, so any values set
            // there before are replaced.
            payInfo.appKey = appId;
            payInfo.packageName = appContext.getPackageName();
            String encryptStr = CryptoUtil.encryptPayInfo(payInfo);

            try {
                String content = String.format("%s://?%s=%s", PayConstants.SCHEME, PayConstants.PAY_PATH, URLEncoder.encode(encryptStr, "utf-8"));
                intent.setData(Uri.parse(content));
                appContext.startActivity(intent);
            } catch (Exception e) {
                LogUtil.logError(e.getMessage());
            }
        } else {
            // The fallback target is the host's own package name plus
            // ".secret.SecretEntryActivity". The host app must declare that activity, or
            // startActivity throws and the error is only logged.
            ComponentName cName = new ComponentName(appContext.getPackageName(), appContext.getPackageName() + ".secret" + ".SecretEntryActivity");
            // un_installed is -3 and travels under the same extra that handleIntent reads, so an
            // activity that passes its intent to handleIntent reports it through onResult.
            intent.putExtra(PayConstants.EXTRA_PAY_RESULT, ResultCode.un_installed);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cName);
            try {
                appContext.startActivity(intent);
            } catch (Exception e) {
                LogUtil.logError(e.getMessage());
            }
        }
    }

    /**
     * Does nothing unless both arguments are non-null and the pay result extra is present. The
     * message stays null when its own extra is absent.
     */
    @Override
    public void handleIntent(Intent intent, PelveviaResultListener listener) {
        if (listener != null && intent != null) {
            if (intent.hasExtra(PayConstants.EXTRA_PAY_RESULT)) {
                BaseResp resp = new BaseResp();
                resp.resultCode = intent.getIntExtra(PayConstants.EXTRA_PAY_RESULT, -1);
                if (intent.hasExtra(PayConstants.EXTRA_PAY_RESULT_MSG)) {
                    resp.message = intent.getStringExtra(PayConstants.EXTRA_PAY_RESULT_MSG);
                }

                listener.onResult(resp);
            }
        }
    }

    /**
     * Follows the same launch pattern as pay, but the JSON holds only appId and pkName, is
     * encrypted here directly with the shared key and IV, and goes under the login scheme.
     */
    public void login() {
        Intent intent = new Intent();
        if (isInstalled()) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                JSONObject payload = new JSONObject();
                payload.put("appId", appId);
                payload.put("pkName", appContext.getPackageName());

                String encryptStr = CryptoUtil.encryptAes(payload.toString().getBytes(),
                        PayConstants.AES_KEY, PayConstants.AES_IV);

                String content = String.format("%s://?%s=%s", LoginConst.LOGIN_SCHEME, LoginConst.LOGIN_APP,
                        URLEncoder.encode(encryptStr, "utf-8"));

                intent.setData(Uri.parse(content));
                appContext.startActivity(intent);
            } catch (Exception e) {
                LogUtil.logError(e.getMessage());
            }
        } else {
            // The fallback is ".pelvevia.PelveviaLoginActivity" in the host package, carrying
            // LoginResultCode.UNINSTALLED under the login result key.
            ComponentName cName = new ComponentName(appContext.getPackageName(), appContext.getPackageName() + ".pelvevia" + ".PelveviaLoginActivity");
            intent.putExtra(LoginConst.LOGIN_RESULT, LoginResultCode.UNINSTALLED);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cName);
            try {
                appContext.startActivity(intent);
            } catch (Exception e) {
                LogUtil.logError(e.getMessage());
            }
        }
    }

    /**
     * Reads both extras as strings and passes them on even when they are absent, so the listener
     * can receive nulls. Only a null intent or a null listener skips the call.
     */
    public void handleLogin(Intent intent, LoginResultListener listener) {
        if (listener != null && intent != null) {
            String code = intent.getStringExtra(LoginConst.LOGIN_RESULT);
            String result = intent.getStringExtra(LoginConst.LOGIN_CODE);
            listener.onResult(code, result);
        }
    }
}
