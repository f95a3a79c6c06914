/*
 * Builds the profile tab: it inflates the layout, fills a four-column feature grid, and keeps the
 * login area, user info, member level background and wallet totals in step with the shared
 * ApplicationViewModel live data. Taps go through one of two gates before navigating: ARouter
 * routes that pass a LoginNavigationCallback, or openH5Page, which sends the user to the login
 * route when its isLogin flag is set. Both the explicit checks here test for a login status of
 * exactly false, so a null status lets the page open. Pull-to-refresh fetches fresh user info and
 * pushes it into the view model, whose observers then update the screen. binding is assigned in
 * onCreateView and must exist before onViewCreated or any click handler runs.
 */
package com.fenriria.kaixin.app.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.IVoidCallback
import com.dj.xny.common.ext.copyToClipboard
import com.dj.xny.common.recyclerview.GridSpaceItemDecoration
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.LoginNavigationCallback
import com.fenriria.app.core.base.BaseFragment
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.ext.loadCircleImage
import com.fenriria.kaixin.app.main.AppFeaturesBean
import com.fenriria.kaixin.app.main.AppFeaturesOperate
import com.fenriria.kaixin.app.main.R
import com.fenriria.kaixin.app.main.adapter.AppFeaturesAdapter
import com.fenriria.kaixin.app.main.databinding.FragmentMeBinding
import com.fenriria.kaixin.app.main.dialog.ShareDialog
import java.math.RoundingMode
import kotlinx.coroutines.launch

/**
 * Profile tab. It shows user info, wallet totals and a grid of features. Grid taps come back
 * through onResult.
 */
class MeFragment : BaseFragment(), IValueCallback<AppFeaturesBean>{

    /**
     * Every handler and observer reads this, so none may run before onCreateView has inflated the
     * layout.
     */
    private lateinit var binding: FragmentMeBinding

    /**
     * Built on first access in onViewCreated. The eight cells are fixed, and their order here is
     * the grid order, four per row, so they fill two rows. Each cell's operate value picks the
     * branch taken in onResult.
     */
    private val featuresAdapter: AppFeaturesAdapter by lazy {
        AppFeaturesAdapter().apply {
            setData(mutableListOf(
                AppFeaturesBean().apply {
                    name = "积分订单"
                    iconResourceId = R.mipmap.icon_order
                    operate = AppFeaturesOperate.ORDER
                },
                AppFeaturesBean().apply {
                    name = "其它订单"
                    iconResourceId = R.mipmap.icon_other_order
                    operate = AppFeaturesOperate.OTHER_ORDER
                },
                AppFeaturesBean().apply {
                    name = "收款账号"
                    iconResourceId = R.mipmap.icon_account
                    operate = AppFeaturesOperate.ACCOUNT_MANAGE
                },
                AppFeaturesBean().apply {
                    name = "玩转课堂"
                    iconResourceId = R.mipmap.icon_help
                    operate = AppFeaturesOperate.HELP_CENTRE
                },
                AppFeaturesBean().apply {
                    name = "我的收藏"
                    iconResourceId = R.mipmap.icon_favorites
                    operate = AppFeaturesOperate.FAVORITES
                },
                AppFeaturesBean().apply {
                    name = "小店订单"
                    iconResourceId = R.mipmap.icon_wx_order
                    operate = AppFeaturesOperate.WX_ORDER
                },
                AppFeaturesBean().apply {
                    name = "用户协议"
                    iconResourceId = R.mipmap.icon_user_protocol
                    operate = AppFeaturesOperate.USER_PROTOCOL
                },
                AppFeaturesBean().apply {
                    name = "隐私政策"
                    iconResourceId = R.mipmap.icon_protocol
                    operate = AppFeaturesOperate.PRIVATE_PROTOCOL
                },
            ))
            // Cell taps are delivered to this fragment's onResult.
            setListener(this@MeFragment)
        }
    }

    /**
     * 打开金币钱包
     */
    private fun openCoinWallet(view: View) {
        // Uses openH5Page's defaults: login required, light status bar font, full screen.
        openH5Page("/template1/wallet/coin")
    }

    /**
     * 打开贡献值钱包
     */
    private fun openContributionWallet(view: View) {
        openH5Page("/template1/wallet/contribution")
    }

    /**
     * 复制邀请码
     */
    private fun copyShareCode(view: View) {
        // The user info observer shows the code as the prefix plus the code, so the prefix is
        // stripped and only the code is copied. With no share code the copied text is empty.
        val shareCode = binding.txShareCode.text.toString().replace("邀请码：", "")
        shareCode.copyToClipboard(requireContext())
    }

    /**
     * 打开设置页面
     */
    private fun openSettings(view: View) {
        // These routes pass a LoginNavigationCallback to ARouter's navigation; openLogin does not.
        ARouter.getInstance().build("/appMain/setting").navigation(requireContext(), LoginNavigationCallback())
    }

    /**
     * 跳转到用户信息设置页面
     */
    private fun openUserInfo(view: View) {
        ARouter.getInstance().build("/appMain/userInfo").navigation(requireContext(), LoginNavigationCallback())
    }

    /**
     * 跳转到用户信息设置页面
     */
    private fun openAvatarUserInfo(view: View) {
        // The avatar and the user info row open the same route.
        ARouter.getInstance().build("/appMain/userInfo").navigation(requireContext(), LoginNavigationCallback())
    }

    /**
     * 登录
     */
    private fun openLogin(view: View) {
        ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
    }

    /**
     * 打开会员中心
     */
    private fun openMemberVip(v: View) {
        H5Activity.launch(requireContext(), H5Params().apply {
            fullScreen = true
            darkFont = false
            // Takes the grade from the current user info. Grade 3 gives
            // "/template1/memberVip?vipGrade=3"; a null user, level or grade puts "null" in the
            // query. There is no login check here, unlike openH5Page.
            url = "/template1/memberVip?vipGrade=${ApplicationViewModel.getUserInfoLiveData().value?.userLevel?.grade}"
        })
    }

    /**
     * 打开渠道商数据中心
     */
    private fun openChannelData(view: View) {
        // Reached only through btnManage. The observers show that button for a managing user and
        // hide it on logout.
        H5Activity.launch(requireContext(), H5Params().apply {
            fullScreen = true
            darkFont = false
            url = "/channel/data"
        })
    }

    /**
     * 下拉下新
     */
    private fun onRefreshUser() {
        // Runs on the fragment's scope. A response with no data skips the update, but the spinner
        // is cleared either way. New user data reaches the screen through the user info observer,
        // not directly.
        scope.launch {
            NetworkDataSource.getUserInfo(true).data?.let {
                ApplicationViewModel.updateUserWarp(it)
            }
            binding.root.isRefreshing = false
        }
    }

    /**
     * 展示插屏广告
     */
    private fun showInterstitialAd(callback: IVoidCallback) {
        // Only a status of exactly false redirects to login, and then the callback is not run.
        if (ApplicationViewModel.getLoginStatus().value == false) {
            ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
            return
        }
        // The loading indicator is shown before the request and hidden in onLoaded.
        showLoading()
        scope.launch {
            val response = NetworkDataSource.getMediationCodeType(AdCodeType.INTERSTITIAL_FULL)
            // If the ad code request fails, the callback runs at once, so the caller's action
            // still happens without an ad.
            if (!response.isSuccess) {
                callback.call()
                return@launch
            }
            ARouter.getInstance().navigation(IAdService::class.java).showInterstitialAd(requireActivity(), response.data!!, object : IAdCallback {
                override fun onFailed(errorCode: Int?, error: String?) {

                }

                override fun onLoaded(ad: Any?) {
                    hideLoading()
                }

                // The callback runs on reward, not on load or click.
                override fun onReward(ext: Map<String, Any?>?) {
                    callback.call()
                }

                override fun onClick() {

                }

            })
        }
    }

    /**
     * 绑定点击事件逻辑
     */
    private fun bindClickListeners() {
        // Each view is wired to its handler by function reference. btnManage is wired separately
        // in onViewCreated.
        binding.txShareCode.setOnClickListener(::copyShareCode)
        binding.tbSetting.setOnClickListener(::openSettings)
        binding.llUserInfo.setOnClickListener(::openUserInfo)
        binding.imgAvatar.setOnClickListener(::openAvatarUserInfo)
        binding.llLogin.setOnClickListener(::openLogin)
        binding.userLevelLayout.setOnClickListener(::openMemberVip)
        binding.btnTeamInfo.setOnClickListener(::openTeamInfo)
        binding.btnShare.setOnClickListener(::openShareDialog)
        binding.btnWalletReport.setOnClickListener(::openWalletReport)
        binding.btnCash.setOnClickListener(::openWalletCash)
        binding.btnCoin.setOnClickListener(::openCoinWallet)
        binding.btnContribution.setOnClickListener(::openContributionWallet)
    }

    /**
     * 打开团队信息页面
     */
    private fun openTeamInfo(v: View) {
        ARouter.getInstance().build("/appMain/team").navigation(requireContext(), LoginNavigationCallback())
    }

    /**
     * 打开分享弹窗
     */
    private fun openShareDialog(v: View) {
        // Same gate as openH5Page: only a status of exactly false sends the user to login instead
        // of opening the dialog.
        if (ApplicationViewModel.getLoginStatus().value == false) {
            ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
            return
        }
        ShareDialog().show(childFragmentManager, "ShareDialog")
    }

    /**
     * 打开钱包金额明细页面
     */
    private fun openWalletReport(v: View) {
        ARouter.getInstance().build("/appMain/WalletReportActivity").navigation(requireContext(), LoginNavigationCallback())
    }

    /**
     * 打开钱包现金页面
     */
    private fun openWalletCash(view: View) {
        openH5Page("/template1/wallet/cash")
    }

    /**
     * 打开H5页面
     */
    fun openH5Page(path: String, isLogin: Boolean = true, isDarkFont: Boolean = false, isFullScreen: Boolean = true) {
        if (isLogin) {
            if (ApplicationViewModel.getLoginStatus().value == false) {
                ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
                return
            }
        }
        H5Activity.launch(requireContext(), H5Params().apply {
            fullScreen = isFullScreen
            darkFont = isDarkFont
            url = path
        })
    }

    override fun onResult(value: AppFeaturesBean?) {
        // A null value makes operate null, so it falls to the empty else, as does any operate with
        // no branch here.
        when(value?.operate) {
            AppFeaturesOperate.ACCOUNT_MANAGE -> {
                openH5Page(path = "/account/list", isDarkFont = true)
            }
            AppFeaturesOperate.USER_PROTOCOL -> {
                // The agreement pages open without a login check, in a non-full-screen page with
                // dark font.
                openH5Page(path = "/agreement/user", isLogin = false, isDarkFont = true, isFullScreen = false)
            }
            AppFeaturesOperate.HELP_CENTRE -> {
                openH5Page(path = "/template1/zhongcao", isDarkFont = true, isLogin = false)
            }
            AppFeaturesOperate.PRIVATE_PROTOCOL -> {
                openH5Page(path = "/agreement/privacy", isLogin = false, isDarkFont = true, isFullScreen = false)
            }
            AppFeaturesOperate.ORDER -> {
                openH5Page(path = "/order/list-point", isDarkFont = true)
            }
            AppFeaturesOperate.WX_ORDER -> {
                openH5Page(path = "/order/list-wx", isDarkFont = true)
            }
            AppFeaturesOperate.OTHER_ORDER -> {
                openH5Page(path = "/order/list", isDarkFont = true)
            }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is not attached here; the returned view is what the fragment shows.
        binding = FragmentMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the transparent bars with dark status font are set again
        // whenever this tab comes back to the front.
        ImmersionBar.with(this, false)
            .keyboardEnable(true)
            .navigationBarColor(com.fenriria.app.resource.R.color.transparent)
            .statusBarDarkFont(true)
            .statusBarColor(com.fenriria.app.resource.R.color.transparent)
            .init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.moreRecyclerView.adapter = featuresAdapter
        // The span count of 4 matches the 4 passed to the item decoration on the next line.
        binding.moreRecyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.moreRecyclerView.addItemDecoration(GridSpaceItemDecoration(requireContext(), 4, 25, 25))
        // With nested scrolling off, the grid does not scroll on its own inside its parent.
        binding.moreRecyclerView.isNestedScrollingEnabled = false

        // 绑定点击事件
        bindClickListeners()

        // Set from the current value before the observer is attached, so the first layout already
        // matches. A null status counts as logged out here.
        binding.llLogin.visibility = if (ApplicationViewModel.getLoginStatus().value == true) View.GONE else View.VISIBLE
        binding.llUserInfo.visibility = if (ApplicationViewModel.getLoginStatus().value == true) View.VISIBLE else View.GONE
        ApplicationViewModel.getLoginStatus().observe(viewLifecycleOwner) {
            // The root is the refresh layout, so pull-to-refresh works only while logged in.
            binding.root.isEnabled = it
            if (it) {
                binding.llUserInfo.visibility = View.VISIBLE
                binding.llLogin.visibility = View.GONE
            } else {
                // btnManage is hidden on logout. On login it keeps whatever visibility the user
                // info observer gave it.
                binding.btnManage.visibility = View.GONE
                binding.llUserInfo.visibility = View.GONE
                binding.llLogin.visibility = View.VISIBLE
            }
        }

        binding.btnManage.setOnClickListener(::openChannelData)

        // A null user clears the avatar, nickname and code and resets the level background to the
        // first image.
        ApplicationViewModel.getUserInfoLiveData().observe(viewLifecycleOwner) {
            binding.imgAvatar.loadCircleImage(it?.avatar ?: "")
            binding.txNickName.text = (it?.nickName ?: "")
            binding.txShareCode.text = "邀请码：${it?.shareCode ?: ""}"

            if (it != null) {
                if (it.isManage) {
                    binding.btnManage.visibility = View.VISIBLE
                }
                // Grade 0 maps to bg_user_leve_1, up to grade 5 and bg_user_leve_6. Any other
                // grade leaves the background as it was.
                when(it.userLevel!!.grade) {
                    0 -> {
                        binding.userLevelLayout.setBackgroundResource(R.mipmap.bg_user_leve_1)
                    }
                    1 -> {
                        binding.userLevelLayout.setBackgroundResource(R.mipmap.bg_user_leve_2)
                    }
                    2 -> {
                        binding.userLevelLayout.setBackgroundResource(R.mipmap.bg_user_leve_3)
                    }
                    3 -> {
                        binding.userLevelLayout.setBackgroundResource(R.mipmap.bg_user_leve_4)
                    }
                    4 -> {
                        binding.userLevelLayout.setBackgroundResource(R.mipmap.bg_user_leve_5)
                    }
                    5 -> {
                        binding.userLevelLayout.setBackgroundResource(R.mipmap.bg_user_leve_6)
                    }
                }
            } else {
                binding.userLevelLayout.setBackgroundResource(R.mipmap.bg_user_leve_1)
            }
        }

        ApplicationViewModel.getWalletLiveData().observe(viewLifecycleOwner) {
            // Each amount is cut to two decimals toward zero, so 12.349 shows as 12.34 and -1.239
            // as -1.23.
            binding.txCoinTotal.text = it.coin.total.setScale(2, RoundingMode.DOWN).toString()
            // Coin amounts also get a yuan estimate, which multiplies first and then truncates. A
            // total of 100.5 with currency 0.0123 gives 1.23615, shown as ≈¥1.23. Cash and
            // contribution amounts have no estimate.
            binding.txCoinTotalCay.text = "≈¥".plus(it.coin.total.multiply(it.coin.currency).setScale(2, RoundingMode.DOWN))

            binding.txCoinYesterday.text = it.coin.yesterday.setScale(2, RoundingMode.DOWN).toString()
            binding.txCoinYesterdayCay.text = "≈¥".plus(it.coin.yesterday.multiply(it.coin.currency).setScale(2, RoundingMode.DOWN))

            binding.txCoinMonth.text = it.coin.month.setScale(2, RoundingMode.DOWN).toString()
            binding.txCoinMonthCay.text = "≈¥".plus(it.coin.month.multiply(it.coin.currency).setScale(2, RoundingMode.DOWN))

            binding.txCashTotal.text = it.cash.total.setScale(2, RoundingMode.DOWN).toString()
            binding.txCashYesterday.text = it.cash.yesterday.setScale(2, RoundingMode.DOWN).toString()
            binding.txCashMonth.text = it.cash.month.setScale(2, RoundingMode.DOWN).toString()

            binding.txContributionTotal.text = it.contribution.total.setScale(2, RoundingMode.DOWN).toString()
            binding.txContributionYesterday.text = it.contribution.yesterday.setScale(2, RoundingMode.DOWN).toString()
            binding.txContributionMonth.text = it.contribution.month.setScale(2, RoundingMode.DOWN).toString()
        }

        // Each swipe calls onRefreshUser, which stops the spinner itself when the request
        // finishes.
        binding.root.setOnRefreshListener(::onRefreshUser)
    }
}
