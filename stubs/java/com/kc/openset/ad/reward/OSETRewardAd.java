// Stand-in for the OpenSet ad SDK (not served): a loaded rewarded video; showing it plays it to the end, rewards and closes it.
package com.kc.openset.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kc.openset.ad.listener.OSETRewardListener;

public class OSETRewardAd {
    /**
     * No bidding takes place, so there is no price.
     */
    public int getEcpm() {
        return 0;
    }

    public void showAd(Activity activity, OSETRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onShow();
            listener.onVideoStart();
            listener.onVideoEnd();
            listener.onReward();
            listener.onClose();
        });
    }
}
