// Stand-in for the OpenSet ad SDK (not served): told how the SDK start ended.
package com.kc.openset.listener;

public interface OSETInitListener {
    void onSuccess();

    void onError(String message);
}
