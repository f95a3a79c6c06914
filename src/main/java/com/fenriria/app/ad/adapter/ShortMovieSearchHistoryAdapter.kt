/*
 * Shows a list of search-history strings and reports which one was tapped. Each row stores its
 * string in the root view's tag. The adapter is the shared click listener for all rows, so it
 * reads that tag back and passes it to the callback. Every change refreshes the whole list.
 */
package com.fenriria.app.ad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dj.xny.common.IValueCallback
import com.fenriria.app.ad.databinding.ItemShortMovieSearchHistoryBinding

class ShortMovieSearchHistoryAdapter(private val onItemClickListener: IValueCallback<String>) : RecyclerView.Adapter<ShortMovieSearchHistoryAdapter.ShortMovieSearchHistoryViewHolder>(), View.OnClickListener {
    var historyItems: MutableList<String> = mutableListOf()

    fun addItem(item: String) {
        // Exact duplicates are ignored, so adding an existing string neither moves it nor triggers
        // a refresh.
        if (historyItems.contains(item)) return
        historyItems.add(item)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ShortMovieSearchHistoryViewHolder, position: Int) {
        holder.binding.txValue.text = historyItems[position]
        holder.binding.root.tag = historyItems[position]
        holder.binding.root.setOnClickListener(this)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShortMovieSearchHistoryViewHolder {
        return ShortMovieSearchHistoryViewHolder(ItemShortMovieSearchHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return historyItems.size
    }

    fun removeItem(value: String) {
        // Removes only the first equal entry; a missing value leaves the list unchanged but still
        // refreshes it.
        historyItems.remove(value)
        notifyDataSetChanged()
    }

    fun replaceItems(items: Collection<String>) {
        historyItems.clear()
        // Unlike addItem, this keeps any duplicates in items as given.
        historyItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        // A row without a tag reports an empty string.
        val value = v.tag?.toString() ?: ""
        onItemClickListener.onResult(value)
    }

    class ShortMovieSearchHistoryViewHolder(val binding: ItemShortMovieSearchHistoryBinding) :
        RecyclerView.ViewHolder(binding.root)

}
