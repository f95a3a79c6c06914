/*
 * Shows a RecyclerView list of Conversation rows. Each row's holder wraps an
 * ItemConversatiionBinding inflated from the parent's context, and the number of rows is the size
 * of the items list.
 */
package com.fenriria.kaixin.app.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenriria.kaixin.app.chat.bean.Conversation
import com.fenriria.kaixin.app.chat.databinding.ItemConversatiionBinding

internal class ConversationAdapter : RecyclerView.Adapter<ConversationAdapter.ConversationHolder>() {
    /**
     * Assigning a new list does not refresh the view, because the default setter notifies nothing;
     * the size is read again on each getItemCount call.
     */
    var items: List<Conversation> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationHolder {
        return ConversationHolder(ItemConversatiionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ConversationHolder, position: Int) {

    }

    class ConversationHolder(val binding: ItemConversatiionBinding) : RecyclerView.ViewHolder(binding.root)
}
