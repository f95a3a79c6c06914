package com.fenriria.kaixin.wechat.activity

/**
 * 微信支付回调页：处理同 BaseWXEntryActivity，收到支付结果后关闭
 */
open class BaseWXPayEntryActivity : BaseWXEntryActivity()
