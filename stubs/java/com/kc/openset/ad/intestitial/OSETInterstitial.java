// Stand-in for the OpenSet ad SDK (not served): loads an interstitial for an ad position.
package com.kc.openset.ad.intestitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kc.openset.ad.listener.OSETInterstitialAdLoadListener;

public final class OSETInterstitial {
    private static final OSETInterstitial INSTANCE = new OSETInterstitial();

    private String posId;

    private OSETInterstitial() {
    }

    public static OSETInterstitial getInstance() {
        return INSTANCE;
    }

    /**
     * The stand-in needs no context to load.
     */
    public OSETInterstitial setContext(Activity activity) {
        return this;
    }

    /**
     * The user id goes to the ad server's reward callback, which the stand-in does not have.
     */
    public OSETInterstitial setUserId(String userId) {
        return this;
    }

    public OSETInterstitial setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public void loadAd(OSETInterstitialAdLoadListener listener) {
        String id = posId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onLoadFail("10001", "posId is empty");
            } else {
                listener.onLoadSuccess(new OSETInterstitialAd());
            }
        });
    }
}
