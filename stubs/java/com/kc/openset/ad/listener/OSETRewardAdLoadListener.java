// Stand-in for the OpenSet ad SDK (not served): told whether a rewarded video loaded.
package com.kc.openset.ad.listener;

import com.kc.openset.ad.reward.OSETRewardAd;

public interface OSETRewardAdLoadListener {
    void onLoadFail(String code, String message);

    void onLoadSuccess(OSETRewardAd ad);
}
