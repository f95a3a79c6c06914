package com.fenriria.app.core.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dj.xny.common.dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope

open class BaseActivity : AppCompatActivity() {

    private var loadingDialog: LoadingDialog? = null

    /**
     * 随界面销毁而取消的协程作用域，在主线程执行
     */
    val scope: CoroutineScope
        get() = lifecycleScope

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // 子类在 onCreate 里设置布局，之后状态栏才能按 id 找到标题栏
        initImmersionBar()
    }

    /**
     * 状态栏设置，子类按需重写
     */
    open fun initImmersionBar() {
    }

    fun showLoading() {
        loadingDialog?.dismissSafely()
        loadingDialog = LoadingDialog().apply { showDialog(supportFragmentManager) }
    }

    fun hideLoading() {
        loadingDialog?.dismissSafely()
        loadingDialog = null
    }
}
