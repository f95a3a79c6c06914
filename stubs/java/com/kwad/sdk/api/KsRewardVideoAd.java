// Stand-in for the KS ad SDK (not served): a loaded rewarded video; showing it plays it to the end, rewards and closes it.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    /**
     * No bidding takes place, so there is no price.
     */
    public int getECPM() {
        return 0;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewardVerify();
            listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onRewardVerify();

        void onPageDismiss();
    }
}
