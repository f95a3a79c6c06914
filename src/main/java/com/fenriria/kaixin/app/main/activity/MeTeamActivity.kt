/*
 * Shows the logged-in user's team and referral screen. The profile header comes from the cached
 * user in ApplicationViewModel, and the team counts come from NetworkDataSource each time the
 * screen resumes. teamInfo keeps the last successful response and is shared with the click
 * handlers, where it decides whether the share-rule dialog can open. onCreate has to assign
 * binding before it wires the listeners or fills the header.
 */
package com.fenriria.kaixin.app.main.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.ext.copyToClipboard
import com.dj.xny.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.response.UserTeamInfoResponse
import com.fenriria.app.resource.R
import com.fenriria.app.router.annotate.CheckLogin
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.ext.loadCircleImage
import com.fenriria.kaixin.app.main.databinding.ActivityMeTeamBinding
import com.fenriria.kaixin.app.main.dialog.ShareDialog
import com.fenriria.kaixin.app.main.dialog.ShareRuleDialog
import kotlinx.coroutines.launch

@CheckLogin
@Route(path = "/appMain/team")
class MeTeamActivity : BaseActivity() {
    lateinit var binding: ActivityMeTeamBinding

    /**
     * Stays null until the first successful loadTeamInfo; a later failed load keeps the previous
     * value rather than clearing it.
     */
    var teamInfo: UserTeamInfoResponse? = null

    private fun bindUserInfo() {
        // A missing user or avatar becomes an empty string, and the nickname below does the same.
        binding.imgAvatar.loadCircleImage(ApplicationViewModel.getUserInfoLiveData().value?.avatar ?: "")
        binding.txNickName.text = ApplicationViewModel.getUserInfoLiveData().value?.nickName ?: ""
        binding.txId.text = "${ApplicationViewModel.getUserInfoLiveData()?.value?.shareCode}"
        // Fixed text; loadTeamInfo never updates this field.
        binding.txAmount.text = "0.00"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be set before initClickListeners and bindUserInfo read
        // it, or they throw UninitializedPropertyAccessException.
        binding = ActivityMeTeamBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initClickListeners()
        bindUserInfo()
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this, false).apply {
            keyboardEnable(true)
            navigationBarColor(R.color.transparent)
            statusBarDarkFont(false)
            statusBarColor(R.color.transparent)
        }.init()

        // Runs on every resume, so the counts refresh after returning from the H5 page or a
        // dialog.
        loadTeamInfo()
    }

    fun loadTeamInfo() {
        scope.launch {
            showLoading()
            val resp = NetworkDataSource.getUserTeamInfo()
            // Hidden before the success check, so the loading view also closes when the request
            // fails.
            hideLoading()

            if (!resp.isSuccess()) {
                // On failure only the message is shown; teamInfo and the displayed counts keep
                // their earlier values.
                ToastUtils.show(resp.msg)
                return@launch
            }

            teamInfo = resp.data
            // Each count falls back to 0 when either data or the field is null.
            binding.txTotalTeamCount.text = "${resp.data?.teamTotalCount ?: 0}"

            //昨日注册
            binding.txYesterdayCount.text = "${resp.data?.yesterdayCount ?: 0L}"
            //今日注册
            binding.txTodayCount.text = "${resp.data?.todayCount ?: 0L}"
            //累计注册
            binding.txTotalCount.text = "${resp.data?.shareCount ?: 0}"

        }
    }

    private fun initClickListeners() {
        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.btnShare.setOnClickListener {
            ShareDialog().show(supportFragmentManager, "ShareDialog")
        }

        binding.txId.setOnClickListener {
            // Copies whatever text bindUserInfo placed in the view.
            binding.txId.text.toString().copyToClipboard(this)
        }

        binding.txShareRule.setOnClickListener {
            // Taps are ignored until a load has succeeded; a null shareRule then opens the dialog
            // with an empty string.
            if (teamInfo == null) return@setOnClickListener
            ShareRuleDialog(teamInfo?.shareRule ?: "").showDialog(supportFragmentManager)
        }

        binding.labelTeamTotalCount.setOnClickListener {
            H5Activity.launch(this, H5Params().apply {
                fullScreen = true
                darkFont = true
                url = "/template1/agent/search"
            })
        }
    }
}
