/*
 * Implements IWeChatService over the WeChat open SDK. Each call builds and registers a fresh
 * IWXAPI with the wxAppId from the app info, then sends either a login authorization or an image
 * share. authorize stores its callback in the companion's static field before sending.
 * BaseWXEntryActivity takes that callback and clears it when WeChat returns. A second authorize
 * before then replaces the first callback. Shares leave no callback, and their responses are not
 * reported back.
 */
package com.fenriria.kaixin.wechat

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.router.services.IWeChatService
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信登录与分享，app id 取自应用信息
 */
@Route(path = "/moduleWechat/wechat")
class WeChatServiceImpl : IWeChatService {

    companion object {
        /**
         * 等待授权结果的回调，微信回到 BaseWXEntryActivity 时取走
         */
        var authCallback: IWeChatService.WeChatAuthCallback? = null
    }

    /**
     * Nothing to prepare, because createApi builds the API on every request.
     */
    override fun init(context: Context) {
    }

    private fun createApi(context: Context): IWXAPI {
        val appId = ApplicationViewModel.getAppInfo().wxAppId
        // The third argument turns on signature checking.
        val api = WXAPIFactory.createWXAPI(context, appId, true)
        api.registerApp(appId)
        return api
    }

    override fun authorize(context: Context, authCallback: IWeChatService.WeChatAuthCallback) {
        WeChatServiceImpl.authCallback = authCallback
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "login"
        createApi(context).sendReq(req)
    }

    override fun shareImageToFriend(context: Context, imagePath: String) {
        shareImage(context, imagePath, SendMessageToWX.Req.WXSceneSession)
    }

    override fun shareImageToMoments(context: Context, imagePath: String) {
        shareImage(context, imagePath, SendMessageToWX.Req.WXSceneTimeline)
    }

    private fun shareImage(context: Context, imagePath: String, scene: Int) {
        val imageObject = WXImageObject()
        imageObject.setImagePath(imagePath)
        val req = SendMessageToWX.Req()
        // The timestamp suffix gives each share its own transaction id.
        req.transaction = "img" + System.currentTimeMillis()
        req.message = WXMediaMessage(imageObject)
        req.scene = scene
        createApi(context).sendReq(req)
    }
}
