// Stand-in for the JD Kepler SDK (not served): hands out the JD web view service.
package com.kepler.jd.login;

public final class KeplerApiManager {
    private static final KeplerWebViewService WEB_VIEW_SERVICE = new KeplerWebViewService();

    private KeplerApiManager() {
    }

    public static KeplerWebViewService getWebViewService() {
        return WEB_VIEW_SERVICE;
    }
}
