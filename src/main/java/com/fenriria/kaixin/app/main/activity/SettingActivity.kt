/*
 * Runs the per-user settings screen. Three switches are saved to SPUtils preferences under keys
 * built by buildPrefKey, which adds the current user id so each account keeps its own state. Other
 * rows open H5 pages for deregistering and setting passwords, log out, or show a timed cache-clear
 * message. onCreate inflates binding before initViews, which reads it throughout.
 */
package com.fenriria.kaixin.app.main.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.utils.SPUtils
import com.dj.xny.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.resource.R
import com.fenriria.app.router.annotate.CheckLogin
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.kaixin.app.main.databinding.ActivitySettingBinding

@CheckLogin
@Route(path = "/appMain/setting")
class SettingActivity : BaseActivity() {
    companion object {
        /**
         * These are base names only; buildPrefKey appends the user id, so "NEWS_MESSAGE" for user
         * id 42 is stored as "NEWS_MESSAGE_42".
         */
        const val NEWS_MESSAGE_KEY = "NEWS_MESSAGE"
        const val NOTICE_MESSAGE_KEY = "NOTICE_MESSAGE"
        const val AD_RECOMMEND_KEY = "AD_RECOMMEND"
    }

    lateinit var binding: ActivitySettingBinding

    private fun initViews() {
        binding.tbBack.setOnClickListener {
            finish()
        }

        // Initial states are read before any listener is attached, so setting isChecked here
        // writes nothing back. A missing preference defaults to true.
        binding.swNewsMessage.isChecked = SPUtils.getInstance().getBoolean(buildPrefKey(NEWS_MESSAGE_KEY), true)
        binding.swRecommendAd.isChecked = SPUtils.getInstance().getBoolean(buildPrefKey(AD_RECOMMEND_KEY), true)
        binding.swNotice.isChecked = SPUtils.getInstance().getBoolean(buildPrefKey(NOTICE_MESSAGE_KEY), true)

        // Each toggle is written immediately under the same per-user key that was read above.
        binding.swNewsMessage.setOnCheckedChangeListener { _, isChecked ->
            SPUtils.getInstance().putBoolean(buildPrefKey(NEWS_MESSAGE_KEY), isChecked)
        }

        binding.swNotice.setOnCheckedChangeListener { _, isChecked ->
            SPUtils.getInstance().putBoolean(buildPrefKey(NOTICE_MESSAGE_KEY), isChecked)
        }

        binding.swRecommendAd.setOnCheckedChangeListener { _, isChecked ->
            SPUtils.getInstance().putBoolean(buildPrefKey(AD_RECOMMEND_KEY), isChecked)
        }

        binding.tbDelAccount.setOnClickListener {
            H5Activity.launch(this, H5Params().apply {
                url = "/deregister"
                fullScreen = true
                darkFont = true
            })


            // Closes settings once the deregister page is launched, so backing out of that page
            // does not return here.
            finish()
        }

        binding.tbLogout.setOnClickListener {
            // The screen closes right after ApplicationViewModel.logout().
            ApplicationViewModel.logout()
            finish()
        }

        binding.tbSettingPayPassword.setOnClickListener {
            H5Activity.launch(this, H5Params().apply {
                url = "/setting-pay-pwd"
                fullScreen = true
                darkFont = true
            })
        }

        binding.tbSettingPassword.setOnClickListener {
            H5Activity.launch(this, H5Params().apply {
                url = "/setting-pwd"
                fullScreen = true
                darkFont = true
            })
        }

        binding.tbClearCache.setOnClickListener {
            showLoading()
            // No storage is touched here; the loading view stays for 1000 ms on the main looper,
            // then the success toast "清除成功" appears and the loading view hides.
            Handler(Looper.getMainLooper()).postDelayed({
                ToastUtils.show("清除成功")
                hideLoading()
            }, 1000)
        }
    }

    fun buildPrefKey(key: String): String {
        // With no user info the id part is empty, e.g. "NEWS_MESSAGE_", so every no-user state
        // shares that one key.
        return "${key}_${ApplicationViewModel.getUserInfoLiveData().value?.id ?: ""}"
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this, false).apply {
            // Pads R.id.toolbar below the transparent status bar. Dark status-bar icons are used
            // here, unlike the light ones in MeTeamActivity.
            titleBar(R.id.toolbar)
            keyboardEnable(true)
            navigationBarColor(R.color.transparent)
            statusBarDarkFont(true)
            statusBarColor(R.color.transparent)
        }.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initViews, which reads the lateinit binding.
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }
}
