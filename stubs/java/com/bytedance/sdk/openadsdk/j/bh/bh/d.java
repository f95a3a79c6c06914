// Stand-in for the Pangle (CSJ) ad SDK (not served): the dislike info, named by DislikeController only.
package com.bytedance.sdk.openadsdk.j.bh.bh;

public interface d {
}
