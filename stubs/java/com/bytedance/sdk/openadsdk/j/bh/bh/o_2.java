// Stand-in for the Pangle (CSJ) ad SDK (not served): the dislike view, named by DislikeController only.
package com.bytedance.sdk.openadsdk.j.bh.bh;

public interface o_2 {
}
