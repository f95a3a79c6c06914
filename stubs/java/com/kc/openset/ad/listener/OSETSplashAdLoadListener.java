// Stand-in for the OpenSet ad SDK (not served): told whether a splash ad loaded.
package com.kc.openset.ad.listener;

import com.kc.openset.ad.splash.OSETSplashAd;

public interface OSETSplashAdLoadListener {
    void onLoadFail(String code, String message);

    void onLoadSuccess(OSETSplashAd ad);
}
