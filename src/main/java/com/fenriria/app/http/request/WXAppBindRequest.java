package com.fenriria.app.http.request;

/**
 * 微信登录后绑定手机号
 */
public class WXAppBindRequest {
    // 微信授权的 code
    private String wxCode;
    private String phone;
    // 渠道
    private String deviceId;
    // 发送验证码时返回的请求id
    private String smsCodeRequestId;
    // 短信验证码
    private String phoneCode;

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSmsCodeRequestId(String smsCodeRequestId) {
        this.smsCodeRequestId = smsCodeRequestId;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
