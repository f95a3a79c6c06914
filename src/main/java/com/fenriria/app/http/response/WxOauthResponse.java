package com.fenriria.app.http.response;

/**
 * 微信登录的结果: 已绑定手机号时带有令牌, 否则需先绑定手机号
 */
public class WxOauthResponse {
    private boolean ok;
    private String errorMsg;
    // 是否已绑定手机号
    private boolean settingPhone;
    private AuthTokenResponse authToken;

    public boolean isOk() {
        return ok;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSettingPhone() {
        return settingPhone;
    }

    public AuthTokenResponse getAuthToken() {
        return authToken;
    }
}
