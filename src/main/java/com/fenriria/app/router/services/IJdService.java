/*
 * Service contract, found through ARouter, for an external SDK: initialize it with app
 * credentials, check authorization, and open its page with async results.
 */
package com.fenriria.app.router.services;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dj.xny.common.IValueCallback;

public interface IJdService extends IProvider {
    void initSdk(Application application, String appKey, String keySecret);

    void checkAuthorization(IValueCallback<Boolean> callback);

    void openJdPage(Activity activity, IValueCallback<Object> callback);
}
