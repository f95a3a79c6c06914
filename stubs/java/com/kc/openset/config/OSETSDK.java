// Stand-in for the OpenSet ad SDK (not served): starts the SDK; there is no ad server, so a start with an app id succeeds.
package com.kc.openset.config;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kc.openset.config.controller.OSETCustomController;
import com.kc.openset.listener.OSETInitListener;

public final class OSETSDK {
    private static final OSETSDK INSTANCE = new OSETSDK();

    private OSETCustomController customController;

    private OSETSDK() {
    }

    public static OSETSDK getInstance() {
        return INSTANCE;
    }

    public OSETSDK setCustomController(OSETCustomController customController) {
        this.customController = customController;
        return this;
    }

    public void init(Application application, String appId, OSETInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onError("appId is empty");
            } else {
                listener.onSuccess();
            }
        });
    }
}
