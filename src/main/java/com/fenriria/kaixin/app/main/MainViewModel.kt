package com.fenriria.kaixin.app.main

import com.fenriria.app.core.mvvm.BaseViewModel

/**
 * MainActivity 的 ViewModel。主页的数据都来自 ApplicationViewModel，这里没有自己的状态。
 */
class MainViewModel : BaseViewModel()
