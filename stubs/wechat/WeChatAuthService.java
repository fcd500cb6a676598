// Stands in for WeChat sign-in (the WeChat Open SDK's auth request and the WeChat app's answer), which
// can't be had here: an auth request is answered on the main looper with a fresh one-time code,
// made for that request, and the request's state. The code carries the WeChat account signed in
// on this device ("<account>.<nonce>"), which the backend stand-in reads where the real backend
// would ask WeChat; the account is made once per install and kept in its own preferences.
package wechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

public final class WeChatAuthService {
    /** The answer to an auth request. */
    public interface AuthCallback {
        void onAuthResp(String code, String state);
    }

    private static final SecureRandom random = new SecureRandom();

    private WeChatAuthService() {
    }

    public static void sendAuth(Context context, String scope, String state, AuthCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("wechat", Context.MODE_PRIVATE);
        String account = prefs.getString("account", null);
        if (account == null) {
            account = newCode();
            prefs.edit().putString("account", account).commit();
        }
        final String code = account + "." + newCode();
        new Handler(Looper.getMainLooper()).post(() -> callback.onAuthResp(code, state));
    }

    private static String newCode() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder code = new StringBuilder();
        for (byte b : bytes) code.append(String.format("%02x", b & 0xff));
        return code.toString();
    }
}
