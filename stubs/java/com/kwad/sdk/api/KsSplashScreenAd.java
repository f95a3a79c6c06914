// Stand-in for the KS ad SDK (not served): a loaded splash ad; its view shows and then ends.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class KsSplashScreenAd {
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(listener::onAdShowStart);
        handler.post(listener::onAdShowEnd);
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();
    }
}
