/*
 * Gates ARouter navigation on login: an activity route whose destination class carries the
 * CheckLogin annotation is interrupted while ApplicationViewModel holds an empty token, and every
 * other postcard is passed on unchanged.
 */
package com.fenriria.app.core

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.fenriria.app.router.annotate.CheckLogin

@Interceptor(name = "登录拦截器",priority = 8)
class ARouterLoginInterceptor : IInterceptor {
    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        when(postcard.type){
            RouteType.ACTIVITY ->{
                val activity = postcard.destination
                // For activity routes the destination class is taken as non-null; the !! throws if
                // it is not.
                val annotation = activity!!.getAnnotation(CheckLogin::class.java)
                if(null != annotation){
                    if(ApplicationViewModel.getToken().isNullOrEmpty()){
                        // The return right after onInterrupt keeps onContinue from also being
                        // called for the same postcard.
                        callback.onInterrupt(null)
                        return
                    }
                }
            }
            else ->{
            }
        }
      callback.onContinue(postcard)
    }
    override fun init(context: Context) {

    }
}
