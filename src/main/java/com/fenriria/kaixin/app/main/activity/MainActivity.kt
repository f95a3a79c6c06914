/*
 * Runs the app's main screen, where a five-tab bottom bar drives a ViewPager2 filled by a lazily
 * built fragment adapter. Swiping is turned off, so the bar is the only way to change pages. When
 * the app config enables it, a banner ad is loaded into the ad layout and each successful load
 * schedules the next. Every resume schedules a clipboard check that turns text with a known prefix
 * into a shop-info request and dialog. Every resume also fetches version info and offers an update
 * dialog.
 */
package com.fenriria.kaixin.app.main.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.adapters.ViewPageFragmentAdapter
import com.dj.xny.common.ext.navigationBarHeight
import com.dj.xny.common.utils.AppUtils
import com.dj.xny.common.utils.PxUtils
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.mvvm.BaseMvvmActivity
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.request.GetShopInfoWithLinkRequest
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.services.IAdService
import com.fenriria.app.router.services.IAppService
import com.fenriria.kaixin.app.main.MainViewModel
import com.fenriria.kaixin.app.main.databinding.ActivityMainBinding
import com.fenriria.kaixin.app.main.dialog.AppUpdateDialog
import com.fenriria.kaixin.app.main.dialog.CommonsShopInfoDialog
import com.fenriria.kaixin.app.main.fragment.HomeFragment
import com.fenriria.kaixin.app.main.fragment.MeFragment
import com.fenriria.kaixin.app.main.fragment.PointsFragment
import com.fenriria.kaixin.app.main.fragment.TaskCentreFragment
import com.fenriria.kaixin.app.main.views.RedPacketTabItemView

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import me.majiajie.pagerbottomtabstrip.NavigationController
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import me.majiajie.pagerbottomtabstrip.item.NormalItemView

@Route(path = "/appMain/main")
class MainActivity : BaseMvvmActivity<MainViewModel, ActivityMainBinding>() {
    /**
     * Assigned in initView; the login callback reads it to select the tab index the callback
     * receives.
     */
    lateinit var navigationController: NavigationController

    /**
     * Holds the current banner ad; showBannerView destroys and clears it before each new request,
     * so at most one is kept.
     */
    private var adView: IAdView? = null

    /**
     * Version code recorded by the update dialog's callback; onResume skips the dialog while the
     * server keeps returning this same code.
     */
    private var latestVersionCode = ""

    /**
     * Page order must match the tab order built in initView, because a tab index is passed
     * straight to setCurrentItem: index 3, the router-built fragment, pairs with the fourth tab.
     */
    private val adapter by lazy {
        val fragments = listOf(
            HomeFragment(),
            PointsFragment(),
            TaskCentreFragment(),
            ARouter.getInstance().build("/moduleAd/redPacketsChat").navigation() as Fragment,
            MeFragment()
        )
        ViewPageFragmentAdapter(supportFragmentManager, lifecycle, fragments)
    }

    /**
     * Runs checkClipboard 500 ms later on the main looper instead of directly inside onResume.
     */
    private fun checkClipboardDelayed() {
        Handler(Looper.getMainLooper()).postDelayed({ checkClipboard() }, 500)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Sets the bottom bar view's height to the system navigation bar height.
        binding.bottomBarView.layoutParams  = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, navigationBarHeight(this))
        ARouter.getInstance().navigation(IAppService::class.java).setLoginCallback(object : IValueCallback<Int> {
            override fun onResult(data: Int?) {
                navigationController.setSelect(data!!, true)
            }

        })
        // Gives the third tab a custom view that uses the same drawable for both states and has no
        // label.
        val redPacketTaskTabItem = RedPacketTabItemView(this).apply {
            initialize(com.fenriria.kaixin.app.main.R.mipmap.tab_red_packet_task,com.fenriria.kaixin.app.main.R.mipmap.tab_red_packet_task)
        }
        this.navigationController = binding.tab.custom()
            .addItem(createTabItem(com.fenriria.app.resource.R.mipmap.tab_home, com.fenriria.app.resource.R.mipmap.tab_home_select, "首页"))
            .addItem(createTabItem(com.fenriria.kaixin.app.main.R.mipmap.tab_points,com.fenriria.kaixin.app.main.R.mipmap.tab_points_select,"未来积分"))
            .addItem(redPacketTaskTabItem)
            .addItem(createTabItem(com.fenriria.kaixin.app.main.R.mipmap.tab_red_packet,com.fenriria.kaixin.app.main.R.mipmap.tab_red_packet_select,"红包"))
            .addItem(createTabItem(com.fenriria.app.resource.R.mipmap.tab_me, com.fenriria.app.resource.R.mipmap.tab_me_select, "我的"))
            .build()
        // Tab index i selects page i; passing false switches without a smooth scroll.
        navigationController.addSimpleTabItemSelectedListener { i, _ ->
            binding.viewPager.setCurrentItem(i, false)
        }
        binding.viewPager.apply {
            isUserInputEnabled = false
            // With five pages, a limit of 4 keeps every other page within range of any tab, so all
            // pages stay alive once created.
            offscreenPageLimit = 4
            adapter = this@MainActivity.adapter
        }
        val appInfo =  ApplicationViewModel.getAppInfo()
        if(appInfo.positionConfig.isShowNavigationBottomBanner) {
            showBannerView()
        }
    }

    /**
     * Default label colour is fixed, and the checked colour comes from the colorPrimary resource.
     */
    private fun createTabItem(@DrawableRes drawable: Int, @DrawableRes checkedDrawable: Int, text: String): BaseTabItem = NormalItemView(this).apply {
        initialize(drawable, checkedDrawable, text)
        setTextDefaultColor(Color.parseColor("#333333"))
        setTextCheckedColor(getColor(com.fenriria.app.resource.R.color.colorPrimary))
    }

    private fun showBannerView() {
        // Empties and hides the layout before requesting a new ad, so each reload replaces the old
        // banner instead of stacking a new one.
        binding.adLayout.run {
            removeAllViews()
            adView?.destroy()
            adView = null
            isVisible = false
        }
        scope.launch {
            val res = NetworkDataSource.getMediationCodeType(AdCodeType.BANNER)
            // A failed request leaves the layout hidden, and no further reload is scheduled.
            if (!res.isSuccess()) return@launch
            res.data?.apply {
                // Sizes the returned config to height 80 and full screen width before it is handed
                // to the ad service.
                height = 80
                width = PxUtils.getScreenWidth(this@MainActivity)
            }
            ARouter.getInstance().navigation(IAdService::class.java)
                .showBannerAd(this@MainActivity, binding.adLayout, res.data!!, adView = object : IValueCallback<IAdView> {
                    override fun onResult(data: IAdView?) {
                        adView = data
                        binding.adLayout.isVisible = true
                        // Reload the banner after the configured interval (seconds), unless the screen is gone by then
                        scope.launch {
                            // For example, an interval of 30 becomes 30000 ms.
                            delay((ApplicationViewModel.getAppInfo().positionConfig.navigationBottomBannerInterval * 1000).toLong())
                            showBannerView()
                        }
                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()
        checkClipboardDelayed()
        scope.launch {
            val res = NetworkDataSource.getAppVersionInfo()
            if (!res.isSuccess()) return@launch
            res.data?.run {
                // Two early exits apply: the installed version already matches the server, or this
                // code was recorded by a previous dialog.
                if (AppUtils.getVersionCode(this@MainActivity) == versionCode) return@launch
                if (this.versionCode == latestVersionCode) return@launch
                AppUpdateDialog(this) {
                    latestVersionCode = versionCode
                }.showDialog(supportFragmentManager)
            }
        }
    }

    private fun checkClipboard() {
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        if (!cm.hasPrimaryClip()) return
        // Only the first clip item's text is read.
        val content = cm.primaryClip?.getItemAt(0)?.text?.toString()
        if (!content.isNullOrEmpty()) {
            parseShopLink(content)
            // Overwrites the clipboard with empty text after non-empty content is handled, so the
            // next resume does not process the same text again.
            cm.setPrimaryClip(ClipData.newPlainText("", ""))
        }
    }

    /**
     * Each prefix is checked on its own, and all newlines are stripped from the whole content
     * before the request is built.
     */
    private fun parseShopLink(content: String) {
        if (content.startsWith("【京东】http")) {
            val request = GetShopInfoWithLinkRequest.JD(content.replace("\n", ""))
            fetchShopInfo(request)
        }
        if (content.startsWith("【淘宝】http")) {
            val request = GetShopInfoWithLinkRequest.taoBao(content.replace("\n", ""))
            fetchShopInfo(request)
        }
    }

    private fun fetchShopInfo(request: GetShopInfoWithLinkRequest) {
        scope.launch {
            val res = NetworkDataSource.getShopInfoWithLink(request)
            // On failure nothing is shown; on success the response data goes into the dialog.
            if (res.isSuccess()) {
                CommonsShopInfoDialog(res.data!!).show(
                    supportFragmentManager,
                    "ShopShareDialog"
                )
            }
        }
    }
}
