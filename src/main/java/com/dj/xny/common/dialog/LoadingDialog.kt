/*
 * Dialog fragment whose whole content is the dialog_loading layout, inflated without attaching to
 * the container. Its tag is the class's simple name, so every instance shares one tag.
 */
package com.dj.xny.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenriria.app.common.R

/**
 * 加载中弹窗，不可取消，由调用方 dismissSafely 关闭
 */
class LoadingDialog : BaseDialogFragment() {

    override fun getDialogTag(): String? {
        return LoadingDialog::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_loading, container, false)
    }
}
