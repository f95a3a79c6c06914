package com.fenriria.app.uikit.multistatelayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 多状态布局的 LinearLayout 版本，内容视图即其子视图
 */
class LinearStateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
