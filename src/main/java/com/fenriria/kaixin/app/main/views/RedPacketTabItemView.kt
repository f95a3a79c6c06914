/*
 * Draws a tab item as one ImageView whose picture switches between two drawable resources as the
 * tab strip checks and unchecks it.
 */
package com.fenriria.kaixin.app.main.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.fenriria.kaixin.app.main.R
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem

/**
 * 底部导航中间的红包任务按钮：只有一张大图，没有文字
 */
class RedPacketTabItemView(context: Context) : BaseTabItem(context) {
    /**
     * Inflated without attaching and then added in init, so the item holds exactly this one view.
     */
    private val icon = LayoutInflater.from(context).inflate(R.layout.tab_red_packet_item, this, false) as ImageView

    @DrawableRes
    private var drawable = 0

    @DrawableRes
    private var checkedDrawable = 0

    init {
        addView(icon)
    }

    /**
     * Until this runs both ids are 0; it ends by showing the unchecked drawable.
     */
    fun initialize(@DrawableRes drawable: Int, @DrawableRes checkedDrawable: Int) {
        this.drawable = drawable
        this.checkedDrawable = checkedDrawable
        setChecked(false)
    }

    override fun setChecked(checked: Boolean) {
        icon.setImageResource(if (checked) checkedDrawable else drawable)
    }
}
