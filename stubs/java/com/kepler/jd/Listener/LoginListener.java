// Stand-in for the JD Kepler SDK (not served): told how a JD authorization ended.
package com.kepler.jd.Listener;

public interface LoginListener {
    void authSuccess(Object result);

    void authFailed(int errorCode);
}
