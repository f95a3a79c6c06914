/*
 * Supplies the home tab's view: onCreateView passes the home url from the app info's navigation
 * config to createNavigationPage, or null when navigation is absent.
 */
package com.fenriria.kaixin.app.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenriria.app.core.ApplicationViewModel

/**
 * 首页页：显示服务端导航配置里首页的 H5 页面
 */
class HomeFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createNavigationPage(ApplicationViewModel.getAppInfo().navigation?.home)
    }
}
