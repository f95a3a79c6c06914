/*
 * Shows the user's wallet report for a chosen period: a cash total split into ad and reward
 * amounts, and a commission total split into share and shop amounts. Tab positions 0 to 3 set
 * period to "today", "week", "month" or "preMonth" and reload, while onCreate loads once before
 * any tab is picked. Each load snapshots the period and drops a response whose period no longer
 * matches.
 */
package com.fenriria.kaixin.app.main.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.annotate.CheckLogin
import com.fenriria.kaixin.app.main.databinding.ActivityWalletReportBinding
import kotlinx.coroutines.launch
import java.math.RoundingMode

@CheckLogin
@Route(path = "/appMain/WalletReportActivity")
class WalletReportActivity : BaseActivity() {

    lateinit var binding: ActivityWalletReportBinding
    /**
     * Drives the first load from onCreate; onTabSelected overwrites it.
     */
    var period = "today"


    private fun initViews() {

        binding.reportTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A position outside 0 to 3 leaves period unchanged, so loadData repeats the last
                // period.
                when (tab.position) {
                    0 -> {
                        period = "today"
                    }

                    1 -> {
                        period = "week"
                    }

                    2 -> {
                        period = "month"
                    }

                    3 -> {
                        period = "preMonth"
                    }


                }

                loadData()
            }

            // Reselecting the current tab does not reload.
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        binding.btnBack.setOnClickListener(this::onBackClick)

    }


    fun onBackClick(view: View) {
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWalletReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        loadData()
    }


    fun loadData() {
        showLoading()
        // Captured before the coroutine suspends so the response can be compared with period once
        // it arrives.
        val requested = period
        scope.launch {
            val resp = NetworkDataSource.getUserWalletReport(requested)
            // A later tab's request owns the figures and the loading dialog.
            if (requested != period) return@launch
            hideLoading()
            if (!resp.isSuccess) {
                ToastUtils.show(resp.msg)
                return@launch
            }
            // A success without data leaves the previous figures on screen.
            val report = resp.data ?: return@launch
            // Scale 2 with RoundingMode.DOWN truncates toward zero: 12.349 shows "12.34", -1.239
            // shows "-1.23", and 5 shows "5.00".
            binding.txCaseTotal.text = report.cash.totalAmount.setScale(2, RoundingMode.DOWN).toString()
            binding.txCommissionToal.text =
                report.commission.totalAmount.setScale(2, RoundingMode.DOWN).toString()

            binding.txAdAmount.text = report.cash.amount.setScale(2, RoundingMode.DOWN).toString()
            binding.txRewardAmount.text = report.cash.extraAmount.setScale(2, RoundingMode.DOWN).toString()

            binding.txShareAmount.text = report.commission.amount.setScale(2, RoundingMode.DOWN).toString()
            binding.txShopAmount.text = report.commission.extraAmount.setScale(2, RoundingMode.DOWN).toString()

        }
    }
}
