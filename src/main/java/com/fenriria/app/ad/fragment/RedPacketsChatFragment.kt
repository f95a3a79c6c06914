/*
 * Shows a chat list fed by ChatRobotService while a progress bar loops every 15 seconds. When the
 * view is created, it builds the adapter, starts the progress animation and fetches the robot
 * config. If the config is enabled, it registers itself as the service's static callback and
 * starts the service, passing the config as an extra. Messages arrive on the service's threads
 * through onResult and are posted via BackgroundTasks to be appended. Both the button and the
 * adapter's callback open the red-packet dialog, which is gated on login.
 */
package com.fenriria.app.ad.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.IVoidCallback
import com.dj.xny.common.utils.BackgroundTasks
import com.fenriria.app.ad.adapter.ChatMessageApter
import com.fenriria.app.ad.bean.BaseChatMessage
import com.fenriria.app.ad.databinding.FragmentRedPacketsChatBinding
import com.fenriria.app.ad.dialog.RedPacketDialog
import com.fenriria.app.ad.services.ChatRobotService
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.base.BaseFragment
import com.fenriria.app.http.NetworkDataSource
import kotlinx.coroutines.launch

@Route(path = "/moduleAd/redPacketsChat")
class RedPacketsChatFragment : BaseFragment(), IValueCallback<BaseChatMessage> {
    lateinit var binding: FragmentRedPacketsChatBinding

    lateinit var chatMessageAdapter: ChatMessageApter

    private var chatServiceIntent: Intent? = null

    private var paused = false

    private fun initData() {
        scope.launch {
            val response = NetworkDataSource.getChatRobotConfig()

            // Only a successful response with non-null data goes on; otherwise no service starts
            // and the list stays empty.
            if (response.isSuccess() && response.data != null) {
                val data = response.data!!
                val config = data.config

                if (config.enable) {
                    val intent = Intent(requireContext(), ChatRobotService::class.java)

                    intent.putExtra(ChatRobotService.dataExtraKey, data)

                    // A stored intent shows that this fragment started the service, which
                    // onDestroy checks before clearing the callback.
                    this@RedPacketsChatFragment.chatServiceIntent = intent
                    // Set before startService because the service threads skip delivery whenever
                    // the callback is null, so earlier messages would be lost.
                    ChatRobotService.callback = this@RedPacketsChatFragment
                    requireContext().startService(intent)
                }
            }
        }
    }

    override val canGoBack: Boolean
        get() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentRedPacketsChatBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Only the static callback is cleared here; this method does not stop the service, whose
        // threads then keep looping without delivering.
        if (chatServiceIntent != null) {
            ChatRobotService.callback = null
        }
    }

    override fun onPause() {
        super.onPause()

        // While paused, onResult drops incoming messages rather than queueing them.
        paused = true

        binding.progressView.pauseProgressAnimation()
    }

    override fun onResume() {
        super.onResume()

        paused = false

        binding.progressView.resumeProgressAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        chatMessageAdapter = ChatMessageApter(
            requireContext(),
            IVoidCallback { this.requestRedPacketDialog() })
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Resets the bar to 0 and restarts it on every finish, so the 15-second cycle repeats.
        binding.progressView.setOnAnimatorFinishCallback { this.restartProgress() }
        binding.btnRedPackets.setOnClickListener { this.onRedPacketButtonClick(it) }
        // Animates to 100 over 15 * 1000 = 15000 ms.
        binding.progressView.startProgressAnimation(100, 15 * 1000L)
        binding.recyclerView.adapter = chatMessageAdapter
        initData()
    }

    override fun onResult(value: BaseChatMessage) {
        if (paused) {
            return
        }

        // The message object is handed over as is, so the adapter's addMessage runs on whatever
        // thread BackgroundTasks uses rather than on the service thread.
        BackgroundTasks.getInstance().post { appendMessageAndScroll(value) }
    }

    private fun appendMessageAndScroll(value: BaseChatMessage) {

        binding.apply {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager

            chatMessageAdapter.addMessage(value)

            // itemCount - 1 is the message just added; after a third message it scrolls to
            // position 2.
            layoutManager.scrollToPosition(chatMessageAdapter.itemCount - 1)
        }
    }

    private fun requestRedPacketDialog() {
        showRedPacketDialog()
    }

    fun showRedPacketDialog() {
        // Only an explicit false redirects to login; a null status falls through to the dialog.
        if (ApplicationViewModel.getLoginStatus().value == false) {
            ARouter.getInstance().build("/appLogin/login")
                .navigation(requireContext())

            return
        }

        RedPacketDialog().showDialog(parentFragmentManager)
    }

    private fun restartProgress() {
        binding.progressView.setProgress(0)
        binding.progressView.startProgressAnimation(100, 15 * 1000L)
    }

    private fun onRedPacketButtonClick(view: View) {
        showRedPacketDialog()
    }
}
