package com.fenriria.app.router.services;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dj.xny.common.IValueCallback;

public interface IJdService extends IProvider {
    /**
     * Takes the Application, while openJdPage needs an Activity.
     */
    void initSdk(Application context, String appKey, String unionId);

    void checkAuthorization(IValueCallback<Boolean> callback);

    void openJdPage(Activity context, IValueCallback<Object> callback);
}
