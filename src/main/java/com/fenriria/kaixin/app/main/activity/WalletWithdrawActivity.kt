/*
 * Lets the user withdraw from one of two wallets. onCreate reads walletType and appId from the
 * intent and builds two tabs whose positions equal the wallet types. It then loads that wallet's
 * withdraw setting, which fills the balance, the remark and the amount grades. Switching tabs sets
 * walletType and reloads the setting, which also clears the chosen grade. Receiving accounts are
 * fetched once at start and picked in a dialog; submit needs both a grade and an account, sends
 * them with appId and walletType, and finishes on success.
 */
package com.fenriria.kaixin.app.main.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.utils.ToastUtils
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.request.ApplyWithdrawRequest
import com.fenriria.app.http.response.UserAccountResponse
import com.fenriria.app.router.annotate.CheckLogin
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.kaixin.app.main.R
import com.fenriria.kaixin.app.main.databinding.ActivityWalletWithdrawBinding
import com.google.android.material.tabs.TabLayout
import java.math.BigDecimal
import kotlinx.coroutines.launch

/**
 * 提现页面。tab 的位置就是钱包类型 (0 现金, 1 金币)；H5 打开时可带 walletType 和 appId。
 */
@CheckLogin
@Route(path = "/appMain/WalletWithdrawActivity")
class WalletWithdrawActivity : BaseActivity() {
    /**
     * Set in onCreate before any listener or coroutine can read it.
     */
    lateinit var binding: ActivityWalletWithdrawBinding

    private var walletType = 0
    private var appId = 0
    /**
     * Written only by the fetch started in onCreate; a response with null data leaves it empty.
     */
    private var accounts: List<UserAccountResponse> = emptyList()
    /**
     * The account picked in the dialog; submit refuses to send while it is null.
     */
    private var account: UserAccountResponse? = null
    private val gradeAdapter = AmountGradeAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWalletWithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)
        walletType = intent.getIntExtra("walletType", 0)
        // Without an appId extra, the app's own appId string is parsed; a non-numeric value such
        // as "a1" falls back to 0.
        appId = intent.getIntExtra("appId", ApplicationViewModel.getAppInfo().appId.toIntOrNull() ?: 0)

        binding.btnBack.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = gradeAdapter
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("现金钱包"), walletType == 0)
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("金币钱包"), walletType == 1)
        // The listener is added after both tabs, so the selection made by addTab triggers no
        // reload, and the loadSetting call below covers the first load.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                walletType = tab.position
                loadSetting()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            // Tapping the tab that is already selected does not reload.
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        binding.btnSelectAccount.setOnClickListener { chooseAccount() }
        binding.btnSubmit.setOnClickListener { submit() }
        binding.btnWithdrawRecord.setOnClickListener { openH5Page("/withdraw/record") }

        loadSetting()
        scope.launch {
            // Until this returns, accounts is empty and chooseAccount sends the user to the
            // account page; this activity does not fetch accounts again after that.
            accounts = NetworkDataSource.getUserAccounts().data ?: emptyList()
        }
    }

    /**
     * 读取所选钱包的可提现金额、提现说明和金额档位
     */
    private fun loadSetting() {
        showLoading()
        scope.launch {
            val resp = NetworkDataSource.getWithdrawSetting(appId.toLong(), walletType)
            // Loading is hidden before the result is checked, so it closes on success and on
            // failure alike. Each tab switch starts its own request, and the response that arrives
            // last fills the views.
            hideLoading()
            if (!resp.isSuccess) {
                ToastUtils.show(resp.msg)
                return@launch
            }
            // A success with null data keeps whatever the previous load displayed.
            val setting = resp.data ?: return@launch
            // toPlainString avoids scientific notation, so a value of 1E+2 shows as 100.
            binding.txAmount.text = setting.amount.toPlainString()
            binding.txRemark.text = setting.remark
            gradeAdapter.setGrades(setting.grades)
        }
    }

    /**
     * 选择收款账号；没有账号时去添加
     */
    private fun chooseAccount() {
        if (accounts.isEmpty()) {
            ToastUtils.show("请先添加收款账号")
            openH5Page("/account/list")
            return
        }
        // Labels are built from accounts in list order, so the tapped index `which` picks the
        // matching account.
        AlertDialog.Builder(this)
            .setItems(accounts.map { "${it.name} ${it.account}" }.toTypedArray()) { _, which ->
                account = accounts[which]
                binding.txAccount.text = "${accounts[which].name} ${accounts[which].account}"
            }
            .show()
    }

    private fun submit() {
        val amount = gradeAdapter.selected
        if (amount == null) {
            ToastUtils.show("请选择提现金额")
            return
        }
        // The local copy is smart-cast to non-null, and the coroutine sends this checked account
        // even if the property changes while the request runs.
        val account = account
        if (account == null) {
            ToastUtils.show("请选择收款账号")
            return
        }
        showLoading()
        scope.launch {
            val resp = NetworkDataSource.applyWithdraw(ApplyWithdrawRequest().apply {
                setAppId(this@WalletWithdrawActivity.appId.toLong())
                setWalletType(this@WalletWithdrawActivity.walletType)
                setAccountId(account.id)
                setAmount(amount)
            })
            hideLoading()
            if (!resp.isSuccess) {
                ToastUtils.show(resp.msg)
                return@launch
            }
            ToastUtils.show("提现申请已提交")
            finish()
        }
    }

    private fun openH5Page(path: String) {
        H5Activity.launch(this, H5Params().apply {
            url = path
            fullScreen = true
            darkFont = true
        })
    }

    /**
     * 提现金额档位，点一格选中它
     */
    class AmountGradeAdapter : RecyclerView.Adapter<AmountGradeAdapter.GradeHolder>() {
        private var grades: List<BigDecimal> = emptyList()
        var selected: BigDecimal? = null
            private set

        fun setGrades(grades: List<BigDecimal>) {
            this.grades = grades
            // New grades drop the old selection, so after a wallet switch submit refuses until a
            // grade is picked again.
            selected = null
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GradeHolder {
            // item_withdraw_amount_grade must have a TextView as its root for this cast.
            return GradeHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_withdraw_amount_grade, parent, false) as TextView)
        }

        override fun getItemCount(): Int = grades.size

        override fun onBindViewHolder(holder: GradeHolder, position: Int) {
            val grade = grades[position]
            holder.text.text = "${grade.toPlainString()}元"
            // The comparison uses BigDecimal.equals, which counts scale: 10 and 10.00 differ,
            // while two identical grades in the list highlight together.
            holder.text.setBackgroundResource(if (grade == selected) R.drawable.commission_amount_grade_bg_share else R.drawable.amount_grade_defalut_bg_share)
            holder.text.setOnClickListener {
                selected = grade
                // Rebinding every row moves the highlight from the old grade to the new one.
                notifyDataSetChanged()
            }
        }

        class GradeHolder(val text: TextView) : RecyclerView.ViewHolder(text)
    }
}
