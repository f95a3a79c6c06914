// Stand-in for the Pangle (CSJ) ad SDK (not served): loads ads; any code id loads one ad on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * Answers each load on the main thread with one new ad for any non-empty code id, without the
 * server request the real SDK makes, and with error 40006 otherwise.
 */
public class TTAdNative {
    private static final int ERROR_CODE_ID = 40006;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                listener.onError(ERROR_CODE_ID, "code id is empty");
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                listener.onError(ERROR_CODE_ID, "code id is empty");
            } else {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            }
        });
    }

    /**
     * In this stub, native express loads reuse the banner path, so both give the same kind of ad.
     */
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadBannerExpressAd(adSlot, listener);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                listener.onError(ERROR_CODE_ID, "code id is empty");
            } else {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
            }
        });
    }

    /**
     * The stand-in answers at once, so the timeout is never reached.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                listener.onError(ERROR_CODE_ID, "code id is empty");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String msg);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String msg);

        void onSplashAdLoad(TTSplashAd ad);
    }
}
