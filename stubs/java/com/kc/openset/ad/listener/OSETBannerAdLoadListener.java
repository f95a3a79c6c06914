// Stand-in for the OpenSet ad SDK (not served): told whether a banner loaded.
package com.kc.openset.ad.listener;

import com.kc.openset.ad.banner.OSETBannerAd;

public interface OSETBannerAdLoadListener {
    void onLoadFail(String code, String message);

    void onLoadSuccess(OSETBannerAd ad);
}
