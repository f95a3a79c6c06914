/*
 * Hands out one initialized ad appliance for each network and app id pair, and caches it after it
 * reports success. On a cache hit, getAppliance answers on the caller's thread. On a miss, it
 * starts a thread that builds the appliance for the network and calls initialize; the result
 * passes through RegisterCallback and then GetApplianceCallback before it reaches the caller. Only
 * a success stores the appliance in the shared map, and any error removes the key.
 */
package com.fenriria.app.ad

import android.content.Context
import com.fenriria.app.ad.base.BaseAdAppliance
import com.fenriria.app.ad.base.IAdApplianceCallback
import com.fenriria.app.router.bean.AdNetworkType
import java.util.concurrent.ConcurrentHashMap

class AdApplicationFactory {

    internal object AdFactoryHolder {
        /**
         * The holder object gives one instance, created on first access and shared by all callers
         * of getInstance.
         */
        private val factory = AdApplicationFactory()
        fun getFactory(): AdApplicationFactory {
            return factory
        }
    }

    // Written from the creating threads and read from the callers' threads.
    private val appliances = ConcurrentHashMap<String, BaseAdAppliance>()

    companion object {

        fun getInstance(): AdApplicationFactory {
            return AdFactoryHolder.getFactory()
        }
    }

    fun getAppliance(
        context: Context,
        network: AdNetworkType?,
        appId: String,
        callback: IAdApplianceCallback
    ) {
        if (network == null) {
            callback.onError("未知应用")
            return
        }
        // The key is the enum name, then "@", then the app id; for example, KS with "123" gives
        // "KS@123".
        val key = buildKey(appId, network)
        if (appliances.containsKey(key)) {
            val appliance = appliances[key]
            callback.onSuccess(appliance)
        } else {
            // No in-flight record is kept, so two misses for the same key each start a thread and
            // build an appliance; the later success replaces the earlier map entry.
            Thread {
                createAppliance(
                    context,
                    appId,
                    network,
                    GetApplianceCallback(this, key, callback)
                )
            }.start()
        }
    }

    private class RegisterCallback(
        val callback: IAdApplianceCallback,
        val appliance: BaseAdAppliance
    ) : IAdApplianceCallback {
        override fun onSuccess(any: Any?) {
            // initialize must report exactly true; any other value, null included, becomes an
            // error.
            if (any != true) {
                callback.onError("注册失败")
            } else {
                callback.onSuccess(appliance)
            }
        }

        override fun onError(error: String) {
            callback.onError(error)
        }

    }

    private class GetApplianceCallback(
        val factory: AdApplicationFactory,
        val appKey: String,
        val callback: IAdApplianceCallback
    ) : IAdApplianceCallback {
        override fun onSuccess(any: Any?) {
            if (any !is BaseAdAppliance) {
                callback.onError("注册失败")
            } else {
                factory.appliances.put(appKey, any)
                callback.onSuccess(any)
            }
        }

        override fun onError(error: String) {
            // Removing a key that was never stored does nothing, which is the usual case here
            // because only successes are cached.
            factory.appliances.remove(appKey)
            callback.onError(error)
        }
    }

    private fun createAppliance(
        context: Context,
        appId: String,
        platform: AdNetworkType?,
        callback: IAdApplianceCallback
    ) {
        var appliance: BaseAdAppliance? = null
        if (AdNetworkType.KS == platform) {
            appliance = KSApplication(appId)
        }
        if (AdNetworkType.CSJ == platform) {
            appliance = TTAdApplication(appId)
        }
        if (AdNetworkType.GDT == platform) {
        }
        if (AdNetworkType.UNITY == platform) {
            appliance = AdSetApplication(appId)
        }
        if (appliance != null) {
            appliance.initialize(context, RegisterCallback(callback, appliance))
        } else {
            callback.onError("不支持的通道")
        }
    }

    private fun buildKey(appId: String, platform: AdNetworkType): String {
        return platform.name + "@" + appId
    }

}
