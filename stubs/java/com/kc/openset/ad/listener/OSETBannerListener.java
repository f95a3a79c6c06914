// Stand-in for the OpenSet ad SDK (not served): follows a rendered banner.
package com.kc.openset.ad.listener;

import android.view.View;

public interface OSETBannerListener {
    void onRenderSuccess(View view);

    void onShow(View view);

    void onClick(View view);

    void onClose(View view);

    void onError(String code, String message);
}
