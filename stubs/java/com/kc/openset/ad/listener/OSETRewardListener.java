// Stand-in for the OpenSet ad SDK (not served): follows a shown rewarded video.
package com.kc.openset.ad.listener;

public interface OSETRewardListener {
    void onShow();

    void onVideoStart();

    void onVideoEnd();

    void onReward();

    void onServiceResponse(int code);

    void onClick();

    void onClose();

    void onError(String code, String message);
}
