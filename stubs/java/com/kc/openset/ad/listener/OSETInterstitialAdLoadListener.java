// Stand-in for the OpenSet ad SDK (not served): told whether an interstitial loaded.
package com.kc.openset.ad.listener;

import com.kc.openset.ad.intestitial.OSETInterstitialAd;

public interface OSETInterstitialAdLoadListener {
    void onLoadFail(String code, String message);

    void onLoadSuccess(OSETInterstitialAd ad);
}
