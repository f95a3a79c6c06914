/*
 * Wraps a caller's optional IAdCallback for feed ads: load and click are forwarded, failures are
 * dropped, and onReward starts feedOnClose on an IO coroutine while handing ext to the caller at
 * once, without waiting for it.
 */
package com.fenriria.app.ad.services

import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.services.IAdCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FeedAdCallback(val callback: IAdCallback?) : IAdCallback {
    override fun onFailed(errorCode: Int?, error: String?) {

    }

    override fun onLoaded(ad: Any?) {
        callback?.onLoaded(ad)
    }

    override fun onClick() {
        callback?.onClick()
    }

    override fun onReward(ext: Map<String, Any>) {
        GlobalScope.launch(Dispatchers.IO) {
           NetworkDataSource.feedOnClose(ext)
        }
        callback?.onReward(ext)
    }

}
