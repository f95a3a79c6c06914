// Stand-in for the KS ad SDK (not served): a loaded interstitial; showing it shows it and closes it.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsInterstitialAd {
    private AdInteractionListener listener;

    /**
     * No bidding takes place, so there is no price.
     */
    public int getECPM() {
        return 0;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            listener.onPageDismiss();
        });
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onPageDismiss();
    }
}
