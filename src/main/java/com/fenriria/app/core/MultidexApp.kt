/*
 * Application base class that, on creation, installs MultiDex, configures AutoSize, then registers
 * ARouter's route tables and initializes ARouter. initExtras is called last and does nothing here.
 */
package com.fenriria.app.core

import android.app.Activity
import androidx.multidex.MultiDex
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.base.BaseApp
import com.zallevio.app.RouteTables
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener

open class MultidexApp : BaseApp(){
    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        initAutoSize();
        initArouter()
        initExtras()
    }

     fun initExtras(){
    }
    fun initAutoSize(){
        AutoSize.initCompatMultiProcess(this)
        // Turns on custom fragment adaptation, ignores the system font scale, attaches a listener
        // with empty callbacks, turns logging off and takes the full device size as the base.
        AutoSizeConfig.getInstance()
            .setCustomFragment(true)
            .setExcludeFontScale(true)
        .setOnAdaptListener(object : onAdaptListener {
                override fun onAdaptBefore(target: Any?, activity: Activity?) {
                }

                override fun onAdaptAfter(target: Any?, activity: Activity?) {
                }
            })
            .setLog(false)
            .setUseDeviceSize(true)
    }

    fun initArouter() {
        // No Gradle plugin injects the route tables and the JVM has no dex to scan, so they are
        // handed over before init, by the hook the plugin uses.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        // register is not public in LogisticsCenter, so the access check is lifted first; invoke
        // gets a null receiver because the method is static.
        register.isAccessible = true
        RouteTables.names.forEach { register.invoke(null, it) }
        // Must come after the loop, because init builds its route index from what was registered.
        ARouter.init(this)
    }
}
