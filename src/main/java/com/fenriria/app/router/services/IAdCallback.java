/*
 * Callback contract for an ad's lifecycle: loaded, reward, load failure and click notifications.
 */
package com.fenriria.app.router.services;

import java.util.Map;

public interface IAdCallback {
    void onLoaded(Object ad);

    // 奖励回调 用户获取奖励时的通知
    void onReward(Map<String, Object> event);

    // 广告加载错误的通知
    void onFailed(Integer code, String message);

    // 用户点击广告的通知
    void onClick();
}
