// Stand-in for the Pangle (CSJ) ad SDK (not served): the base of an app's own dislike dialog, named by DislikeController only.
package com.bytedance.sdk.openadsdk;

public abstract class TTDislikeDialogAbstract {
}
