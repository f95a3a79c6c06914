package com.fenriria.app.http.response

/**
 * 用户钱包 (调用方暂未读取字段)
 */
class UserWalletResponse
