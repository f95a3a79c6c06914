// Stand-in for AndroidAutoSize (not served): scales each activity's density so the screen is the design width in dp.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class AutoSize {
    /**
     * Used when the manifest names no design_width_in_dp.
     */
    private static final int DEFAULT_DESIGN_WIDTH_IN_DP = 360;

    private AutoSize() {
    }

    /**
     * Adapts each activity only when it is created; unlike AndroidAutoSize, this stub never checks
     * CancelAdapt or CustomAdapt, so every activity is scaled to one design width.
     */
    public static void initCompatMultiProcess(Context context) {
        Application application = (Application) context.getApplicationContext();
        int designWidth = designWidthInDp(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                autoConvertDensity(activity, designWidth);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static int designWidthInDp(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? DEFAULT_DESIGN_WIDTH_IN_DP
                    : info.metaData.getInt("design_width_in_dp", DEFAULT_DESIGN_WIDTH_IN_DP);
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_DESIGN_WIDTH_IN_DP;
        }
    }

    private static void autoConvertDensity(Activity activity, int designWidthInDp) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.onAdaptListener != null) {
            config.onAdaptListener.onAdaptBefore(activity, activity);
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        // The system display width is used whatever useDeviceSize says; the stub ignores that flag
        // and any design height.
        float density = (float) system.widthPixels / designWidthInDp;
        // Without the font scale the text scales exactly like the layout.
        float scaledDensity = config.excludeFontScale ? density
                : density * (system.scaledDensity / system.density);
        for (DisplayMetrics metrics : new DisplayMetrics[]{
                activity.getResources().getDisplayMetrics(),
                activity.getApplication().getResources().getDisplayMetrics()}) {
            metrics.density = density;
            metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
            metrics.scaledDensity = scaledDensity;
        }
        if (config.onAdaptListener != null) {
            config.onAdaptListener.onAdaptAfter(activity, activity);
        }
    }
}
