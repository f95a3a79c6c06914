// Stand-in for the OpenSet ad SDK (not served): a loaded banner; tapping it closes it.
package com.kc.openset.ad.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.kc.openset.ad.listener.OSETBannerListener;

public class OSETBannerAd {
    /**
     * No bidding takes place, so there is no price.
     */
    public int getEcpm() {
        return 0;
    }

    public void render(Context context, OSETBannerListener listener) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> listener.onClose(v));
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRenderSuccess(view);
            listener.onShow(view);
        });
    }
}
