package com.fenriria.app.core.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dj.xny.common.dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope

open class BaseFragment : Fragment() {

    private var loadingDialog: LoadingDialog? = null

    /**
     * 随页面销毁而取消的协程作用域，在主线程执行
     */
    val scope: CoroutineScope
        get() = lifecycleScope

    /**
     * 页面能否处理返回键
     */
    open val canGoBack: Boolean
        get() = false

    open fun isStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * 页面可见时设置状态栏，子类按需重写
     */
    open fun initStatusBar() {
    }

    override fun onResume() {
        super.onResume()
        initStatusBar()
    }

    fun showLoading() {
        loadingDialog?.dismissSafely()
        loadingDialog = LoadingDialog().also { it.showDialog(childFragmentManager) }
    }

    fun hideLoading() {
        loadingDialog?.dismissSafely()
        loadingDialog = null
    }
}
