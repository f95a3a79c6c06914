// Stand-in for the OpenSet ad SDK (not served): a loaded interstitial; showing it plays it through as watched and closes it.
package com.kc.openset.ad.intestitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kc.openset.ad.listener.OSETInterstitialListener;

public class OSETInterstitialAd {
    /**
     * No bidding takes place, so there is no price.
     */
    public int getEcpm() {
        return 0;
    }

    public void showAd(Activity activity, OSETInterstitialListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onShow();
            listener.onClose();
        });
    }
}
