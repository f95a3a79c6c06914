// Stand-in for the Pangle (CSJ) ad SDK (not served): the user's dislike of an express ad, which closes it.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
