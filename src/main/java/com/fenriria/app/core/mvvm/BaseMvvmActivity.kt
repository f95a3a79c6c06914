package com.fenriria.app.core.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dj.xny.common.utils.ToastUtils
import com.fenriria.app.core.DataState
import com.fenriria.app.core.LoadingState
import com.fenriria.app.core.base.BaseActivity
import java.lang.reflect.ParameterizedType

/**
 * 按泛型参数创建 ViewModel 和 ViewBinding（调用绑定类的静态 inflate(LayoutInflater)），
 * 并跟随 ViewModel 的加载状态显示加载框。
 */
abstract class BaseMvvmActivity<VM : BaseViewModel, VB : ViewBinding> : BaseActivity() {

    lateinit var binding: VB
    lateinit var viewModel: VM

    abstract fun initView(savedInstanceState: Bundle?)

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        viewModel = ViewModelProvider(this).get(types[0] as Class<VM>)
        binding = (types[1] as Class<VB>).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(binding.root)
        viewModel.getLoadingState().observe(this) { onLoadingState(it) }
        initView(savedInstanceState)
    }

    private fun onLoadingState(state: LoadingState) {
        when (state.state) {
            DataState.STATE_LOADING -> showLoading()
            DataState.STATE_SUCCESS -> hideLoading()
            else -> {
                hideLoading()
                if (!state.msg.isNullOrEmpty()) ToastUtils.show(state.msg)
            }
        }
    }
}
