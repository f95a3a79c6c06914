// Stand-in for the OpenSet ad SDK (not served): loads a splash ad for an ad position.
package com.kc.openset.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kc.openset.ad.listener.OSETSplashAdLoadListener;

public final class OSETSplash {
    private static final OSETSplash INSTANCE = new OSETSplash();

    private String posId;

    private OSETSplash() {
    }

    public static OSETSplash getInstance() {
        return INSTANCE;
    }

    /**
     * The stand-in needs no context to load.
     */
    public OSETSplash setContext(Activity activity) {
        return this;
    }

    public OSETSplash setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public void loadAd(OSETSplashAdLoadListener listener) {
        String id = posId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onLoadFail("10001", "posId is empty");
            } else {
                listener.onLoadSuccess(new OSETSplashAd());
            }
        });
    }
}
