/*
 * Lets a logged-in user change their nickname. The field is pre-filled from the shared user-info
 * LiveData. On save, non-empty input is sent over the network in a coroutine. On success, the new
 * name is written into the cached user info and republished.
 */
package com.fenriria.kaixin.app.main.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.resource.R
import com.fenriria.app.router.annotate.CheckLogin
import com.fenriria.app.uikit.ext.hideKeyboard
import com.fenriria.kaixin.app.main.databinding.ActivityEditNickNameBinding
import kotlinx.coroutines.launch

@Route(path = "/appMain/editNickName")
@CheckLogin
class EditNickNameActivity : BaseActivity() {
    private lateinit var binding: ActivityEditNickNameBinding

    private fun initView() {
        binding.tbBack.setOnClickListener { this.onBackClick(it) }

        // An empty string is used when no user info is loaded, so the field starts blank.
        val nickName = ApplicationViewModel.getUserInfoLiveData().value?.nickName ?: ""
        binding.tvNickNameEidt.setText(nickName.toCharArray(), 0, nickName.length)
        binding.tbSave.setOnClickListener {
            onSaveClick(it)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }


    private fun onSaveClick(view: View) {
        val content = binding.tvNickNameEidt.text
        // Only empty text is rejected; whitespace-only input passes this check.
        if (content.isEmpty()) {
            ToastUtils.show("请输入昵称")
            return
        }
        currentFocus?.hideKeyboard()

        showLoading()
        scope.launch {
            val nickName = binding.tvNickNameEidt.text.toString()
            val resp = NetworkDataSource.updateNickName(nickName)
            // Loading is hidden before checking the result, so it closes on both success and
            // failure.
            hideLoading()
            if (!resp.isSuccess) {
                ToastUtils.show(resp.msg)
                return@launch
            }
            ToastUtils.show("修改成功")
            // The cached user object is changed in place and then passed to updateUserInfo, so
            // observers get the new name; the !! throws if no user info was loaded.
            ApplicationViewModel.getUserInfoLiveData().value?.nickName = binding.tvNickNameEidt.text.toString()
            ApplicationViewModel.updateUserInfo(ApplicationViewModel.getUserInfoLiveData().value!!)
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        val bar = ImmersionBar.with(this, false).apply {
            titleBar(R.id.toolbar)
            keyboardEnable(true)
            navigationBarColor(R.color.transparent)
            statusBarDarkFont(true)
            statusBarColor(R.color.transparent)
        }
        bar.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before initView, which reads it.
        binding = ActivityEditNickNameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }
}
