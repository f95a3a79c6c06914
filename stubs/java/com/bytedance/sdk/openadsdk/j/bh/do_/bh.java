// Stand-in for the Pangle (CSJ) ad SDK (not served): the dislike listener, named by DislikeController only.
package com.bytedance.sdk.openadsdk.j.bh.do_;

public interface bh {
}
