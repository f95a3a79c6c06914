/*
 * Receives WeChat's results. On create, or on a new intent, the SDK parses the intent and calls
 * onReq or onResp. An authorization response passes its code, or its error string, to the callback
 * that WeChatServiceImpl.authorize stored. The callback is cleared first, so it fires only once.
 * Every response closes the activity.
 */
package com.fenriria.kaixin.wechat.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.kaixin.wechat.WeChatServiceImpl
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信回调页：把授权结果交给等待中的登录回调，然后关闭
 */
open class BaseWXEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, ApplicationViewModel.getAppInfo().wxAppId, false)
        // An intent the SDK does not recognise closes the activity at once.
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the intent that was just handled.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            // 回调只用一次
            val callback = WeChatServiceImpl.authCallback
            WeChatServiceImpl.authCallback = null
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                callback?.onSuccess(resp.code)
            } else {
                // 用户取消、拒绝或失败
                callback?.onError(resp.errStr)
            }
        }
        finish()
    }
}
