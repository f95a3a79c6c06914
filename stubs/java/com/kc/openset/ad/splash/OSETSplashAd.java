// Stand-in for the OpenSet ad SDK (not served): a loaded splash ad; it shows in the container, then leaves it and closes.
package com.kc.openset.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kc.openset.ad.listener.OSETSplashListener;

public class OSETSplashAd {
    public void showAd(Activity activity, ViewGroup container, OSETSplashListener listener) {
        TextView view = new TextView(activity);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(listener::onShow);
        handler.post(() -> {
            container.removeView(view);
            listener.onClose();
        });
    }
}
