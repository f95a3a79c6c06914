// Stand-in for the JD Kepler SDK (not served): JD authorization; with no JD app or account, it is granted once the SDK has started.
package com.kepler.jd.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.LoginListener;

public class KeplerWebViewService {
    /**
     * Error code of an authorization asked for before the SDK started.
     */
    public static final int NOT_INITIALIZED = -1;

    public void login(Activity activity, LoginListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (KeplerApiBaseManager.initialized) {
                listener.authSuccess(null);
            } else {
                listener.authFailed(NOT_INITIALIZED);
            }
        });
    }
}
