/*
 * Holds the process-wide session in one object: a token mirrored to SPUtils under tokenKey, a
 * login flag, user info, wallet totals and accounts. Each of these is exposed as read-only
 * LiveData backed by a private MutableLiveData. loadToken restores the session at start, and
 * saveAuthToken and logout move it between the logged-in and logged-out states. appInfo is
 * lateinit, so setAppInfo must run before getAppInfo. Most writers assign value, which needs the
 * main thread; updateUserInfo posts instead.
 */
package com.fenriria.app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.utils.SPUtils
import com.fenriria.app.http.response.ApplicationInfo
import com.fenriria.app.http.response.AuthTokenResponse
import com.fenriria.app.http.response.UserAccountResponse
import com.fenriria.app.http.response.UserInfoResponse
import com.fenriria.app.http.response.UserWallStatisticsResponse
import com.fenriria.app.http.response.UserWarp
import com.tencent.bugly.crashreport.CrashReport
import java.math.BigDecimal

object ApplicationViewModel {
    //永久存储的 key
    const val tokenKey = "token"
    const val userInfoKey = "userInfo"

    private lateinit var appInfo: ApplicationInfo
    //渠道
    private var channel = ""
    //用户的token
    private var token = "";
    //是否登陆
    private val loginState = MutableLiveData<Boolean>(false)
    /**
     * Callers get only the LiveData view, so only this object can change the flag.
     */
    private val loginStatus:LiveData<Boolean> = loginState;
    //用户信息
    private val userInfoData = MutableLiveData<UserInfoResponse?>(null)
    private val userInfoLiveData: LiveData<UserInfoResponse?> = userInfoData

    //用户余额
    private val walletData = MutableLiveData<UserWallStatisticsResponse>(UserWallStatisticsResponse().apply {
        cash = UserWallStatisticsResponse.UserWallStatistics().apply {
            total = BigDecimal.ZERO
            yesterday = BigDecimal.ZERO
            month = BigDecimal.ZERO
            currency = BigDecimal.ZERO
        }
        coin = UserWallStatisticsResponse.UserWallStatistics().apply {
            total = BigDecimal.ZERO
            yesterday = BigDecimal.ZERO
            month = BigDecimal.ZERO
            currency = BigDecimal.ZERO
        }
        contribution = UserWallStatisticsResponse.UserWallStatistics().apply {
            total = BigDecimal.ZERO
            yesterday = BigDecimal.ZERO
            month = BigDecimal.ZERO
            currency = BigDecimal.ZERO
        }
    })
    private val walletLiveData: LiveData<UserWallStatisticsResponse> = walletData

    //个人账户信息
    private val accountsData = MutableLiveData<List<UserAccountResponse>>(arrayListOf())
    private val accountsLiveData: LiveData<List<UserAccountResponse>> = accountsData
    /**
     * Only stored and read back by getChannel; AppServiceImpl.getChannel reports appInfo.h5Version
     * rather than this value.
     */
    fun setChannel(channel:String){
         this.channel = channel
    }

    fun getAccounts():LiveData<List<UserAccountResponse>>{
        return accountsLiveData
    }
    fun getAppInfo():ApplicationInfo{
        return appInfo
    }
    fun getChannel():String{
        return this.channel
    }
    fun getToken():String{
        return token
    }
    fun getUserInfoLiveData(): LiveData<UserInfoResponse?>{
        return userInfoLiveData
    }

    fun getWalletLiveData(): LiveData<UserWallStatisticsResponse>{
        return walletLiveData
    }
    //加载用户token
    fun loadToken(){
        // A missing key gives "", and a null result is also turned into "", so token is never null
        // here.
        token = SPUtils.getInstance().getString(tokenKey,"").orEmpty()
        // A blank token, including one of only whitespace, counts as logged out.
        loginState.value = token.isNotBlank()
    }

    fun getLoginStatus():LiveData<Boolean>{
        return loginStatus;
    }

    ////登出应用
    fun logout(){
        // Runs only when logged in, so a second call does nothing. It clears storage, the token,
        // user info and the wallet, but leaves accounts as they are.
        if(loginState.value == true){
            SPUtils.getInstance().remove(tokenKey)
            token =""
            userInfoData.value = null
            loginState.value = false
            walletData.value = UserWallStatisticsResponse().apply {
                cash = UserWallStatisticsResponse.UserWallStatistics().apply {
                    total = BigDecimal.ZERO
                    yesterday = BigDecimal.ZERO
                    month = BigDecimal.ZERO
                    currency = BigDecimal.ZERO
                }
                coin = UserWallStatisticsResponse.UserWallStatistics().apply {
                    total = BigDecimal.ZERO
                    yesterday = BigDecimal.ZERO
                    month = BigDecimal.ZERO
                    currency = BigDecimal.ZERO
                }
                contribution = UserWallStatisticsResponse.UserWallStatistics().apply {
                    total = BigDecimal.ZERO
                    yesterday = BigDecimal.ZERO
                    month = BigDecimal.ZERO
                    currency = BigDecimal.ZERO
                }
            }
        }
    }

    fun saveAuthToken(result : AuthTokenResponse){
        // A null accessToken is handed to SPUtils before the !! on the next line throws.
        SPUtils.getInstance().putString(tokenKey,result.accessToken)
        token = result.accessToken!!
        loginState.value = true
    }
    fun setAppInfo(appInfo:ApplicationInfo){
        this.appInfo = appInfo
    }

    /**
     * Changes only the in-memory token; neither storage nor the login flag is touched.
     */
    fun setToken(token: String) {
        this.token = token
    }

    fun updateUserWarp(userWarp:UserWarp?){
        if (null != userWarp){
            // userInfo is assigned even when null, which clears it, while the wallet is replaced
            // only when one is present.
            userInfoData.value = userWarp.userInfo
            if(null != userWarp.wallet){
                walletData.value = userWarp.wallet!!
            }
        }
    }


        fun updateUserInfo(userInfo:UserInfoResponse){
            // postValue lets this run off the main thread, so observers get the value later. The
            // crash reporter's user id is set at once from userInfo.id.
            userInfoData.postValue(userInfo)
            CrashReport.setUserId(BaseApp.context, userInfo.id.toString());
        }
}
