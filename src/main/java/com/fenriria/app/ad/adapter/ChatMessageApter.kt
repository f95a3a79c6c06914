/*
 * Shows a chat-style list of text, ad and red-packet messages in a RecyclerView, each kind with
 * its own row layout and view holder. Callers append messages through addMessage. The adapter maps
 * each message's messageType to a holder in onCreateViewHolder. In onBindViewHolder it fills the
 * shared nickname and avatar, then hands the message to the holder's typed bind. The red-packet
 * callback given to the constructor is passed to every red-packet holder, and ad rows fetch their
 * banner settings over the network each time they are bound.
 */
package com.fenriria.app.ad.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.IVoidCallback
import com.dj.xny.common.glide.loadRoundImage
import com.dj.xny.common.utils.BackgroundTasks
import com.dj.xny.common.utils.PxUtils
import com.fenriria.app.ad.bean.BaseChatMessage
import com.fenriria.app.ad.bean.ChatAdMessage
import com.fenriria.app.ad.bean.ChatTextMessage
import com.fenriria.app.ad.bean.RedPacketChatMessage
import com.fenriria.app.ad.databinding.LayoutAdChatAdItemBinding
import com.fenriria.app.ad.databinding.LayoutAdChatRedPacketItemBinding
import com.fenriria.app.ad.databinding.LayoutAdChatTextItemBinding
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Adapter positions are indexes into messages, and addMessage is the only method here that changes
 * that list.
 */
class ChatMessageApter(val mContext: Context, private val onRedPacketClickCallback: IVoidCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val messages: MutableList<BaseChatMessage> = mutableListOf()

    fun <S : BaseChatMessage> addMessage(message: S) {
        messages += message
        // Only the new last index is notified: after the third message the size is 3 and row 2 is
        // inserted, so earlier rows are not rebound.
        notifyItemInserted(messages.size - 1)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun getItemViewType(position: Int): Int {
        // This value picks the holder in onCreateViewHolder, so each message's messageType has to
        // match its class, or the casts in onBindViewHolder throw ClassCastException.
        return messages[position].messageType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder built by onCreateViewHolder extends BaseChatItemViewHolder, so this cast
        // holds for all rows.
        val baseChatItemViewHolder = holder as BaseChatItemViewHolder<*>
        baseChatItemViewHolder.setNickName(messages[position].sender)
        // The avatar image is loaded from the message's avatar field.
        baseChatItemViewHolder.loadAvatar(messages[position].avatar)
        if (holder is AdChatItemViewHolder) {
            holder.bind(mContext, messages[position] as ChatAdMessage)
        }
        if (holder is RedPacketChatItemViewHolder) {
            holder.bind(mContext, messages[position] as RedPacketChatMessage)
        }

        if (holder is TextChatItemViewHolder) {
            holder.bind(mContext, messages[position] as ChatTextMessage)
        }
    }

    /**
     * Any viewType other than TYPE_AD or TYPE_TEXT falls through to a red-packet row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == BaseChatMessage.TYPE_AD) {
            val binding = LayoutAdChatAdItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AdChatItemViewHolder(binding)
        }
        if (viewType == BaseChatMessage.TYPE_TEXT) {
            val binding = LayoutAdChatTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TextChatItemViewHolder(binding)
        }
        val binding = LayoutAdChatRedPacketItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RedPacketChatItemViewHolder(binding, onRedPacketClickCallback)
    }

    /**
     * Holds the avatar and nickname handling shared by all rows; subclasses supply the two views
     * from their binding and extend bind for their own content.
     */
    abstract class BaseChatItemViewHolder<M : BaseChatMessage>(val view: View) :
        RecyclerView.ViewHolder(view) {
        abstract fun getAvatarView(): ImageView
        abstract fun getNicknameView(): TextView
        open fun bind(context: Context, message: M) {
            loadAvatar(message.avatar)
            setNickName(message.sender)
        }

        fun loadAvatar(avatar: String) {
            // The 4dp rounding is converted to pixels for the current screen density before the
            // image is loaded.
            getAvatarView().loadRoundImage(avatar, PxUtils.dip2px(view.context, 4f))
        }

        fun setNickName(nickName: String) {
            getNicknameView().text = nickName
        }

    }


    class TextChatItemViewHolder(val binding: LayoutAdChatTextItemBinding) :
        BaseChatItemViewHolder<ChatTextMessage>(binding.root) {
        override fun getAvatarView(): ImageView {
            return binding.imgAvatar
        }

        override fun getNicknameView(): TextView {
            return binding.txNickName
        }

        override fun bind(context: Context, message: ChatTextMessage) {
            super.bind(context, message)
            binding.textMessageContent.text = message.text
        }

    }

    class AdChatItemViewHolder(val binding: LayoutAdChatAdItemBinding) :
        BaseChatItemViewHolder<ChatAdMessage>(binding.root) {

        override fun getAvatarView(): ImageView {
            return binding.imgAvatar
        }

        override fun getNicknameView(): TextView {
            return binding.txNickName
        }

        override fun bind(context: Context, message: ChatAdMessage) {
            super.bind(context, message)
            // Each bind starts a new request, so a row that is bound again fetches again; the
            // result is handed to BackgroundTasks before the ad container's size is read.
            GlobalScope.launch {
                val response = NetworkDataSource.getMediationCodeType(AdCodeType.BANNER, true)
                BackgroundTasks.getInstance().post {
                    try {
                        response.throwIfError()
                        // Copies the container's current size in pixels into the ad settings;
                        // before the view has been laid out, both values are 0.
                        response.data?.height = binding.adContent.height
                        response.data?.width = binding.adContent.width

                        // response.data!! throws NullPointerException when data is null. The catch
                        // below handles it.
                        ARouter.getInstance()
                            .navigation(IAdService::class.java)
                            .showBannerAd(context, binding.adContent, response.data!!, object : IAdCallback {
                                override fun onLoaded(ad: Any?) {
                                }

                                override fun onReward(ext: MutableMap<String, Any>) {
                                }

                                override fun onFailed(errorCode: Int?, error: String?) {
                                }

                                override fun onClick() {
                                }

                            }) {

                            }

                    } catch (e: Exception) {
                        // Errors from throwIfError, the service lookup or showBannerAd are
                        // reported to Bugly instead of escaping the posted task.
                        CrashReport.postCatchedException(e)
                    }
                }
            }
        }
    }

    class RedPacketChatItemViewHolder(
        val binding: LayoutAdChatRedPacketItemBinding,
        val onRedPacketClickCallback: IVoidCallback
    ) :
        BaseChatItemViewHolder<RedPacketChatMessage>(binding.root) {
        override fun getAvatarView(): ImageView {
            return binding.imgAvatar
        }

        override fun getNicknameView(): TextView {
            return binding.txNickName
        }

        override fun bind(context: Context, message: RedPacketChatMessage) {
            super.bind(context, message)
            // Sets a fresh listener on every bind, which replaces any listener left from an
            // earlier use of this recycled view; a tap anywhere on the row calls the adapter's
            // callback.
            binding.root.setOnClickListener { onRedPacketClickCallback.call() }
        }
    }
}
