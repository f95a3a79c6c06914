/*
 * Shows the signed-in user's profile and lets them change the nickname and avatar. onCreate
 * inflates the binding, wires the click handlers and starts observing the shared user-info
 * LiveData, which refills the avatar, sharing user, phone, nickname and id on every change. An
 * avatar change first checks login status and permissions, and a permission grant in
 * onRequestPermissionsResult resumes the same upload. The upload passes one picked picture to
 * IOssService.signUrl, posts the resulting URL and, on success, writes it back into the shared
 * user info so the observer redraws it.
 */
package com.fenriria.kaixin.app.main.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.utils.PermissionUtils
import com.dj.xny.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.LoginNavigationCallback
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.resource.R
import com.fenriria.app.router.annotate.CheckLogin
import com.fenriria.app.router.services.IOssService
import com.fenriria.app.uikit.ext.loadCircleImage
import com.fenriria.app.uikit.ext.openSingPictureSelector
import com.fenriria.kaixin.app.main.databinding.ActivityUserInfoBinding
import kotlinx.coroutines.launch

@CheckLogin
@Route(path = "/appMain/userInfo")
class UserInfoActivity : BaseActivity() {

    /**
     * Assigned in onCreate before the click handlers or the observer touch it; being lateinit, any
     * earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ActivityUserInfoBinding


    private fun setupClickListeners() {

        viewBinding.tbBack.setOnClickListener(this::onBackClick)
        viewBinding.txNickName.setOnClickListener(this::onNickNameClick)
        viewBinding.tbEditAvatar.setOnClickListener(this::onEditAvatarClick)


    }


    fun onBackClick(view: View) {
        finish()
    }

    /**
     * The nickname on this screen is refreshed only through the observer in observeUserInfo, not
     * by the return from this navigation.
     */
    fun onNickNameClick(view: View) {
        ARouter.getInstance().build("/appMain/editNickName")
            .navigation(this, LoginNavigationCallback())
    }


    fun onEditAvatarClick(view: View) {
        // Comparing against a nullable Boolean means only an explicit false redirects to login; a
        // null status falls through to the permission check.
        if (false == ApplicationViewModel.getLoginStatus().value) {
            ARouter.getInstance().build("/appLogin/login").navigation(this)
            return
        }
        // When permission is missing, the answer arrives in onRequestPermissionsResult, which
        // calls uploadAvatar if it is granted.
        if (PermissionUtils.hasPermissions(this)) {
            uploadAvatar()
        } else {
            PermissionUtils.requestPermissions(this)
        }
    }


    fun uploadAvatar() {
        // The block runs only after a picture is picked, with that picture as it, so cancelling
        // the picker never shows the loading dialog.
        openSingPictureSelector {
            scope.launch {
                showLoading()
                val ossService = ARouter.getInstance().navigation(IOssService::class.java)
                val userInfo = ApplicationViewModel.getUserInfoLiveData().value!!
                val avatarUrl = ossService.signUrl(userInfo.id.toString() , it)
                val resp = NetworkDataSource.uploadAvatar(avatarUrl!!)
                // Hidden before the result check so both the failure toast and the success path
                // close the dialog.
                hideLoading()
                if (!resp.isSuccess) {
                    ToastUtils.show(resp.msg)
                    return@launch
                }

                // Changes the avatar on the current user object in place; updateUserInfo then
                // pushes that object so observers such as observeUserInfo redraw.
                ApplicationViewModel.getUserInfoLiveData().value?.avatar = avatarUrl

                //更新数据
                ApplicationViewModel.updateUserInfo(ApplicationViewModel.getUserInfoLiveData().value!!)
            }
        }
    }

    /**
     * titleBar lays the toolbar out beneath a transparent status bar, and dark font gives dark
     * status-bar icons.
     */
    override fun initImmersionBar() {
        val bar = ImmersionBar.with(this, false)
        bar.titleBar(R.id.toolbar)
        bar.navigationBarColor(R.color.transparent)
        bar.statusBarDarkFont(true)
        bar.statusBarColor(R.color.transparent)
        bar.init()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityUserInfoBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupClickListeners()


        observeUserInfo()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only PermissionUtils' request code retries the upload or shows the denied tip; other codes
        // fall through to super alone.
        if (requestCode == PermissionUtils.REQUEST_CODE) {
            if (PermissionUtils.hasPermissions(this)) {
                uploadAvatar()
            } else {
                PermissionUtils.showPermissionDeniedTip(this)
            }
        }
    }

    fun observeUserInfo() {
        ApplicationViewModel.getUserInfoLiveData().observe(this) {
            // A null user or avatar passes an empty string to loadCircleImage rather than keeping
            // the previous image.
            viewBinding.tvAvatarImg.loadCircleImage(it?.avatar ?: "")
            // With no sharing user, the field shows the bind prompt text instead of a name.
            viewBinding.txShareBy.text = it?.shareUser?.nickName ?: "去绑定"
            if (it?.shareUser == null) {
                // The arrow marks the bind prompt; a later sharing user does not remove it.
                viewBinding.txShareBy.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.icon_gray_right_arrow), null)
            }
            // Each missing value shows "--".
            viewBinding.txPhone?.text = it?.phone ?: "--"
            viewBinding.txNickName?.text = it?.nickName ?: "--"
            viewBinding.txId?.text = it?.id?.toString() ?: "--"
        }
    }





}
