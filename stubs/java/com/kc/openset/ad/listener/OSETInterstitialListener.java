// Stand-in for the OpenSet ad SDK (not served): follows a shown interstitial.
package com.kc.openset.ad.listener;

public interface OSETInterstitialListener {
    void onShow();

    void onClick();

    void onClose();

    void onError(String code, String message);
}
