// Stand-in for the JD Kepler SDK (not served): starts the SDK; there is no JD server, so a start with app key and secret succeeds.
package com.kepler.jd.login;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.sdk.hybrid.webview.JDWebC;

public final class KeplerApiBaseManager {
    static boolean initialized;

    private KeplerApiBaseManager() {
    }

    public static void asyncInitSdk(Application application, String appKey, String keySecret, String extra,
                                    AsyncInitListener listener, JDWebC webC) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(keySecret);
            if (initialized) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        });
    }
}
