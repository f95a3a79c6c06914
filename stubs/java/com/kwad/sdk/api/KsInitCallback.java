// Stand-in for the KS ad SDK (not served): the outcome of starting the SDK.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
