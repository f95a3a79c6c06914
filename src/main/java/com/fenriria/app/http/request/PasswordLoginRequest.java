package com.fenriria.app.http.request;

/**
 * 手机号密码登录
 */
public class PasswordLoginRequest {
    private String phone;
    private String password;
    // 渠道
    private String deviceId;
    private String oaId;
    private String imei;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
