/*
 * Declares what a dislike controller offers: building or wrapping a dialog, setting its style,
 * reason, cancelability and listeners, reading back its bitmap, ratio, info, config and view, and
 * showing it for an activity.
 */
package com.bytedance.msdk.dislike;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;

import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.j.bh.bh.d;
import com.bytedance.sdk.openadsdk.j.bh.bh.o_2;
import com.bytedance.sdk.openadsdk.j.bh.bh.s;
import com.bytedance.sdk.openadsdk.j.bh.bh.x;
import com.bytedance.sdk.openadsdk.j.bh.do_.bh;
import com.bytedance.sdk.openadsdk.uw.do_.bh.do_.do_;

public interface DislikeController {

    s createDialog(Activity activity);

    /**
     * Yields the same s type as createDialog, but built from a dialog the caller supplies rather
     * than from an activity.
     */
    s createDislikeWrapper(TTDislikeDialogAbstract dialog);


    void setDislikeStyle(int dislikeStyle);

    void bindAdInteraction(Activity activity, do_ listener);

    void attachDialog(Dialog dialog);

    /**
     * 设置外部dislike监听
     */
    void setDislikeListener(bh dislikeListener);

    void setDislikeReason(String reason);

    void setCancelable(boolean cancelable);

    Bitmap getPreviewBitmap();

    int getDislikeStyle();

    double getShowRatio();

    d getDislikeInfo();

    x getDislikeConfig();

    o_2 getDislikeView();

    void show(Activity activity);

}
