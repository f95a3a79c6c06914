package com.fenriria.app.security;

import android.content.Context;
import android.text.TextUtils;

import com.dj.xny.common.IValueCallback;
import com.dj.xny.common.utils.AppUtils;
import com.dj.xny.common.utils.BackgroundTasks;
import com.dj.xny.common.utils.DeviceUtil;
import com.dj.xny.common.utils.LogUtils;
import com.dj.xny.common.utils.SPUtils;
import com.getkeepsafe.relinker.ReLinker;
import com.google.gson.Gson;

public class SecurityHelp {

    public static final String DEVICE_CODE_KEY = "device_code";

    /**
     * Stays null until the "app_security" library loads; a load failure leaves it null.
     */
    public static volatile SecurityHelp instance;

    /**
     * Holds the result of initNative and starts false.
     */
    public boolean initialized = false;

    /**
     * 初始化本地 SDK Native 组件。
     *
     * 返回：
     * - true：初始化成功
     * - false：初始化失败
     */
    public native boolean initNative(Context context,
                                     String baseUrl,
                                     boolean logcat);

    /**
     * 调用 Native 层的设备绑定接口，向后端注册当前设备。
     *
     * @param basePath       服务基础路径
     * @param deviceInfoJson 设备信息的 JSON 字符串（由 Java 层组装）
     * @param cb             绑定结果回调，返回 device_code
     * @return               Native 层是否成功调起绑定流程
     */
    public native static boolean nativeBindDevice(String basePath,
                                                  String deviceInfoJson,
                                                  IValueCallback<String> cb);

    /**
     * 从 Native 层直接获取设备码（device_code）。
     */
    public static native String nativeGetDeviceCode();

    /**
     * 调用 native 登出。
     */
    public static native void logout();


    /**
     * 清除 Java 层持有的设备码缓存（SharedPreferences）。
     * 这不会清除 Native 层的缓存。
     */
    public static void clearDeviceCode() {
        // With the cache gone, the next getDeviceCode call goes through nativeBindDevice again.
        SPUtils.Companion.getInstance().remove(DEVICE_CODE_KEY);
    }

    /**
     * 获取或创建设备码（device_code）。
     * 获取顺序：
     * 1）先从 SharedPreferences 缓存读取
     * 2）如果未获取到，则采集设备信息并调用 nativeBindDevice
     * 3）绑定成功后写入缓存并通过回调返回 device_code
     *
     * 注意：
     * - 调用前必须已初始化（initNative），否则回调返回 "sdk未处始化"
     *
     * @param basePath 后端服务基础路径
     * @param cb       结果回调
     */
    public static void getDeviceCode(Context context, String basePath, IValueCallback<String> cb) {
        String deviceCode = SPUtils.Companion.getInstance().getString(DEVICE_CODE_KEY, "");
        // An empty cached value counts as missing and triggers a new bind.
        if (!TextUtils.isEmpty(deviceCode)) {
            cb.onResult(deviceCode);
            return;
        }
        Object deviceInfo = AppUtils.getDeviceInfo();

        Gson gson = new Gson();
        // The device info is sent to the native layer as Gson JSON.
        boolean started = nativeBindDevice(basePath, gson.toJson(deviceInfo), new IValueCallback<String>() {
            @Override
            public void onResult(String code) {

                // The code is cached before the result is posted, so a later call is served from
                // SharedPreferences.
                SPUtils.Companion.getInstance().putString(DEVICE_CODE_KEY, code);
                // 通过 BackgroundTasks 投递结果回调
                BackgroundTasks.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is handed to BackgroundTasks rather than called directly from
                        // the native callback.
                        cb.onResult(code);
                    }
                });
            }
        });
        if (!started) {
            // The error text arrives through the same callback that would carry a device code.
            cb.onResult("sdk未处始化");
        }
    }


    /**
     * 设备id
     */
    public static String getDeviceId() {
        return DeviceUtil.getDeviceId();
    }

    /**
     * Returns null until initSecurity has loaded the native library.
     */
    public static SecurityHelp getInstance() {
        return instance;
    }

    public static void setInstance(SecurityHelp instance) {
        SecurityHelp.instance = instance;
    }

    /**
     * SDK 初始化回调接口。
     * 用于异步通知上层初始化是否成功。
     */
    public interface SecurityHelpInitCallback {
        /**
         * 初始化结果回调。
         *
         * @param ok true=初始化成功，false=初始化失败
         */
        void onInitResult(boolean ok);
    }

    /**
     * 加载 native 库并初始化 SDK，结果通过回调返回。
     */
    public static void initSecurity(Context context, String baseUrl, Boolean debug, IValueCallback<Boolean> callback) {
        // 1. 如果已经初始化，直接回调已经初始化的结果
        if (SecurityHelp.instance != null) {
            // Later calls only report the stored flag; a false initNative result is not retried
            // while the instance exists.
            callback.onResult(SecurityHelp.instance.initialized);
            return;
        }

        // 2. 双重加锁检查：防止并发重复加载 .so
        synchronized (SecurityHelp.class) {
            if (SecurityHelp.instance == null) {

                // On load failure the instance stays null, so the next initSecurity call tries
                // loading again.
                ReLinker.loadLibrary(context, "app_security", new ReLinker.LoadListener() {
                    @Override
                    public void success() {
                        // The load runs on its own thread after the lock above is released, so a
                        // second call may load too: only the first load to get here initializes.
                        synchronized (SecurityHelp.class) {
                            if (SecurityHelp.instance == null) {
                                // native 加载成功，创建实例
                                SecurityHelp help = new SecurityHelp();

                                context.getFilesDir().getAbsolutePath();
                                context.getCacheDir().getAbsolutePath();
                                // debug is unboxed here, so passing null throws. The instance is
                                // published only with its result, so no caller reads it early.
                                help.initialized = help.initNative(context, baseUrl, debug);
                                SecurityHelp.setInstance(help);
                            }
                        }
                        callback.onResult(SecurityHelp.getInstance().initialized);
                    }

                    @Override
                    public void failure(Throwable e) {
                        LogUtils.Companion.error(SecurityHelp.class.getSimpleName(), "SDK初始化失败,error=" + e.getMessage());
                        callback.onResult(false);
                    }
                });


            }
        }
    }

    /**
     * Returns the argument unchanged.
     */
    public static String normalizePath(String encryptedPath) {
        return encryptedPath;
    }

    public static String normalizeHost(String encryptedBaseUrl) {
        return encryptedBaseUrl;
    }

    public static String normalizeToken(String encryptedToken) {
        return encryptedToken;
    }
}
