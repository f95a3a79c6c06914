/*
 * Hosts an H5Fragment for a url inside a new FrameLayout with a generated id, added through the
 * child fragment manager; a null url becomes empty.
 */
package com.fenriria.kaixin.app.main.fragment

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.fenriria.app.uikit.fragment.H5Fragment

/**
 * 导航页的容器：把 url 对应的 H5 页面放进一个铺满的 FrameLayout
 */
internal fun Fragment.createNavigationPage(url: String?): View {
    val container = FrameLayout(requireContext()).apply { id = View.generateViewId() }
    childFragmentManager.beginTransaction().replace(container.id, H5Fragment(url ?: "")).commit()
    return container
}
