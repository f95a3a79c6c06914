/*
 * Shows one goods entry from a loosely typed map, reading image, title, price and link by key, and
 * opens link with ACTION_VIEW when buy is tapped; a missing key becomes an empty string.
 */
package com.fenriria.kaixin.app.main.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dj.xny.common.dialog.BaseDialogFragment
import com.dj.xny.common.glide.loadImageWithPlaceholder
import com.fenriria.kaixin.app.main.R

/**
 * 剪贴板商品链接解析出的商品信息。goods 是服务端返回的商品: title、price、link (购买地址), 有 image 时显示图片。
 */
class CommonsShopInfoDialog(private val goods: Map<String, Any>) : BaseDialogFragment() {

    override fun getDialogTag(): String? = CommonsShopInfoDialog::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_commons_shop_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The loader is called even when there is no image key, with an empty string.
        view.findViewById<ImageView>(R.id.img_goods).loadImageWithPlaceholder(goods["image"]?.toString() ?: "")
        view.findViewById<TextView>(R.id.tx_goods_name).text = goods["title"]?.toString() ?: ""
        // price is printed through its toString: a Double 9.9 shows as ¥9.9, and a missing price
        // leaves just ¥.
        view.findViewById<TextView>(R.id.tx_price).text = "¥${goods["price"] ?: ""}"
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener { dismissSafely() }
        // 去购买：用浏览器打开商品链接
        view.findViewById<View>(R.id.btn_buy).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(goods["link"]?.toString() ?: "")))
            // Dismiss follows startActivity, so the dialog closes after the view intent is sent.
            dismissSafely()
        }
    }
}
