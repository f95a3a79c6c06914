// Stand-in for the OpenSet ad SDK (not served): follows a shown splash ad.
package com.kc.openset.ad.listener;

public interface OSETSplashListener {
    void onShow();

    void onClick();

    void onClose();

    void onAdDetailViewClosed();

    void onError(String code, String message);
}
