// Stand-in for the Pangle (CSJ) ad SDK (not served): the ad interaction listener, named by DislikeController only.
package com.bytedance.sdk.openadsdk.uw.do_.bh.do_;

public interface do_ {
}
