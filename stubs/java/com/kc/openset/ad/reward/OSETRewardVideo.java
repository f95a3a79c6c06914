// Stand-in for the OpenSet ad SDK (not served): loads a rewarded video for an ad position.
package com.kc.openset.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kc.openset.ad.listener.OSETRewardAdLoadListener;

public final class OSETRewardVideo {
    private static final OSETRewardVideo INSTANCE = new OSETRewardVideo();

    private String posId;

    private OSETRewardVideo() {
    }

    public static OSETRewardVideo getInstance() {
        return INSTANCE;
    }

    /**
     * The stand-in needs no context to load.
     */
    public OSETRewardVideo setContext(Activity activity) {
        return this;
    }

    /**
     * The user id goes to the ad server's reward callback, which the stand-in does not have.
     */
    public OSETRewardVideo setUserId(String userId) {
        return this;
    }

    public OSETRewardVideo setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public void loadAd(OSETRewardAdLoadListener listener) {
        String id = posId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onLoadFail("10001", "posId is empty");
            } else {
                listener.onLoadSuccess(new OSETRewardAd());
            }
        });
    }
}
