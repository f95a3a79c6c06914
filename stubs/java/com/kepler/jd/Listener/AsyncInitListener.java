// Stand-in for the JD Kepler SDK (not served): told how the SDK start ended.
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
