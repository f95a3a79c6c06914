package com.fenriria.app.core.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenriria.app.core.LoadingState

open class BaseViewModel : ViewModel() {

    // 界面据此显示/隐藏加载框和提示失败信息
    private val loadingState = MutableLiveData<LoadingState>()

    fun getLoadingState(): MutableLiveData<LoadingState> {
        return loadingState
    }
}
