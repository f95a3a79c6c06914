package com.fenriria.app.http.request;

/**
 * 修改提现账户的请求体 (调用方暂未设置字段)
 */
public class UpdateAccountRequest {
}
