/*
 * Service contract, found through ARouter as an IProvider, that gives other modules the login
 * page, login state, identity values and a shared login callback.
 */
package com.fenriria.app.router.services;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dj.xny.common.IValueCallback;

public interface IAppService extends IProvider {
    void showLoginPage(FragmentManager fragmentManager);

    void clearLogin();

    boolean isLogin();

    String getToken();

    String getChannel();

    String getPid();

    /**
     * The stored callback is what getLoginCallback hands back to later readers.
     */
    void setLoginCallback(IValueCallback<Integer> loginCallback);

    IValueCallback<Integer> getLoginCallback();

    String getAppKey();

    String getUserId();
}
