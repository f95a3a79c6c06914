/*
 * Declares the WeChat provider for authorization and image sharing; authorize reports a code
 * string on success, or a nullable error message, through WeChatAuthCallback.
 */
package com.fenriria.app.router.services

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 微信api
 */
interface IWeChatService : IProvider {

    interface WeChatAuthCallback {
        fun onSuccess(code: String)
        fun onError(error: String?)
    }

    /**
     * 微信授权
     */
    fun authorize(context: Context, authCallback: WeChatAuthCallback)

    /**
     * 分享到好友
     */
    fun shareImageToFriend(context: Context, imagePath: String)

    /**
     * 分享到朋友圈
     */
    fun shareImageToMoments(context: Context, imagePath: String)

}
