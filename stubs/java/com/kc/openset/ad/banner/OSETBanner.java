// Stand-in for the OpenSet ad SDK (not served): loads a banner for an ad position.
package com.kc.openset.ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kc.openset.ad.listener.OSETBannerAdLoadListener;

public final class OSETBanner {
    private static final OSETBanner INSTANCE = new OSETBanner();

    private String posId;

    private OSETBanner() {
    }

    public static OSETBanner getInstance() {
        return INSTANCE;
    }

    /**
     * The stand-in needs no context to load.
     */
    public OSETBanner setContext(Activity activity) {
        return this;
    }

    public OSETBanner setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public void loadAd(OSETBannerAdLoadListener listener) {
        String id = posId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onLoadFail("10001", "posId is empty");
            } else {
                listener.onLoadSuccess(new OSETBannerAd());
            }
        });
    }
}
