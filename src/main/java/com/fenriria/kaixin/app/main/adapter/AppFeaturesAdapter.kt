/*
 * Shows feature beans as icon-and-name cells and forwards the tapped bean to an optional
 * IValueCallback; setData replaces the whole list and redraws every cell.
 */
package com.fenriria.kaixin.app.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dj.xny.common.IValueCallback
import com.fenriria.kaixin.app.main.AppFeaturesBean
import com.fenriria.kaixin.app.main.R

/**
 * 我的页面的功能格子。点击一格把它的 bean 交给 listener。
 */
class AppFeaturesAdapter : RecyclerView.Adapter<AppFeaturesAdapter.AppFeaturesHolder>() {
    private var items: MutableList<AppFeaturesBean> = mutableListOf()
    private var listener: IValueCallback<AppFeaturesBean>? = null

    fun setData(data: MutableList<AppFeaturesBean>) {
        // The caller's list itself is stored, so later changes to it show only after another
        // notify.
        items = data
        notifyDataSetChanged()
    }

    fun setListener(listener: IValueCallback<AppFeaturesBean>) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppFeaturesHolder {
        return AppFeaturesHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_app_features, parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: AppFeaturesHolder, position: Int) {
        val bean = items[position]
        // Each bind replaces the click listener, so a recycled holder reports the bean it shows
        // now.
        holder.icon.setImageResource(bean.iconResourceId)
        holder.name.text = bean.name
        // The listener is read at tap time, so setListener may come after setData; with no
        // listener, taps do nothing.
        holder.itemView.setOnClickListener { listener?.onResult(bean) }
    }

    class AppFeaturesHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.app_features_icon)
        val name: TextView = view.findViewById(R.id.app_features_name)
    }
}
