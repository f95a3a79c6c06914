// Stand-in for the JD Kepler SDK (not served): the web view set-up of the JD pages.
package com.kepler.jd.sdk.hybrid.webview;

public class JDWebC {
    public static JDWebC create() {
        return new JDWebC();
    }
}
