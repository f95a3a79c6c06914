// Stand-in for the KS ad SDK (not served): starts the SDK and hands out its ad loader.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    /**
     * There is no ad server, so a start with an app id succeeds; the result reaches the config's
     * init callback on the main thread.
     */
    public static boolean init(Context context, SdkConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(config.appId)) {
                config.initCallback.onFail(-1, "appId is empty");
            } else {
                config.initCallback.onSuccess();
            }
        });
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
