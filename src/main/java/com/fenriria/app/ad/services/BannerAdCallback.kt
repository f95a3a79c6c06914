/*
 * Wraps a caller's optional IAdCallback for banner ads: load and click are forwarded, failures are
 * dropped, and onReward starts uploadData on an IO coroutine, then passes ext on without waiting.
 */
package com.fenriria.app.ad.services

import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.services.IAdCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BannerAdCallback(val callback: IAdCallback?) : IAdCallback {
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
            // Exceptions from uploadData are swallowed, so a failed upload ends the coroutine
            // quietly.
            try {
                NetworkDataSource.uploadData(ext)
            } catch (_: Exception) {
            }
        }
        callback?.onReward(ext)
    }

}
