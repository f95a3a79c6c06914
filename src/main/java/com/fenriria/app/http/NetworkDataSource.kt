/*
 * Wraps the Retrofit ApiService in suspend functions that each turn a Call into an ApiResponse
 * through the private awaitCall extension. awaitCall enqueues the call, maps any 2xx status to
 * code 0 with the body, maps other statuses to their code and message, and throws transport
 * failures to the caller. Most functions return that response directly. The two getMediationCode
 * functions turn thrown failures into a code-500 response, getUserInfo chains two requests, and
 * the close handlers wrap reporting in runCatching. All calls share the one apiService and Gson
 * instance held by the object.
 */
package com.fenriria.app.http

import com.dj.xny.common.base.BaseApp
import com.google.gson.Gson
import com.fenriria.app.http.model.ApiResponse
import com.fenriria.app.http.request.ApplyWithdrawRequest
import com.fenriria.app.http.request.GetShopInfoWithLinkRequest
import com.fenriria.app.http.request.PasswordLoginRequest
import com.fenriria.app.http.request.WXAppBindRequest
import com.fenriria.app.http.response.UserWarp
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.AdTaskType
import com.fenriria.app.security.SecurityHelp
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object NetworkDataSource {
    /**
     * Shared serializer that turns report parameter maps into the JSON string sent as the single
     * "data" field.
     */
    private val gson = Gson()

    @JvmField
    val apiService: ApiService = RetrofitBuilder.createService(ApiService::class.java)

    suspend fun receiveAdRedPacket(): ApiResponse<BigDecimal> = apiService.receiveAdRedPacket().awaitCall()

    suspend fun uploadAvatar(avatarUrl: String) = apiService.updateAvatar(avatarUrl).awaitCall()

    suspend fun updateNickName(nickName: String) = apiService.updateNickName(nickName).awaitCall()

    suspend fun uploadUserDeviceInstallAppData(deviceId: String, data: List<Map<String, Any?>>) = apiService.uploadDeviceApps(deviceId, data).awaitCall()

    suspend fun loginWithWeChat(code: String, deviceId: String) = apiService.loginWithWxApp(code, "", deviceId).awaitCall()

    /**
     * Same request as uploadData, except that the JSON text is passed through
     * SecurityHelp.normalizeToken first, so the server receives the transformed string rather than
     * raw JSON.
     */
    suspend fun uploadEncryptedData(params: Map<String, Any?>) = apiService.reportAdData(mapOf("data" to SecurityHelp.normalizeToken(gson.toJson(params)))).awaitCall()

    suspend fun uploadData(params: Map<String, Any?>) = apiService.reportAdData(mapOf("data" to gson.toJson(params))).awaitCall()

    // 广告关闭后上报数据, 同 uploadData; 调用方不等待也不捕获, 失败时只返回失败的 Result
    suspend fun splashOnClose(ext: Map<String, Any?>) = runCatching { uploadData(ext) }

    /**
     * Same reporting and Result wrapping as splashOnClose.
     */
    suspend fun feedOnClose(ext: Map<String, Any?>) = runCatching { uploadData(ext) }

    suspend fun fullScreenOnClose(ext: Map<String, Any?>) = runCatching { uploadData(ext) }

    suspend fun interstitialOnClose(ext: Map<String, Any?>) = runCatching { uploadData(ext) }

    suspend fun applyWithdraw(params: ApplyWithdrawRequest) = apiService.applyWithdraw(params).awaitCall()

    suspend fun getDeviceStatus(deviceId: String) = apiService.bindDevice(deviceId).awaitCall()

    suspend fun bindWeChat(request: WXAppBindRequest) = apiService.bindWxV2(request).awaitCall()

    suspend fun getUserAccounts() = apiService.listAccounts().awaitCall()

    suspend fun getAvailableBalance() = apiService.getAdRedPacketAmount().awaitCall()

    suspend fun getAppVersionInfo() = apiService.getAppVersion().awaitCall()

    /**
     * The app's own package name, read from the application context, selects which app's info is
     * fetched.
     */
    suspend fun getApplicationInfo() = apiService.getAppInfo(BaseApp.context.packageName).awaitCall()

    suspend fun getChatRobotConfig() = apiService.getChatRobotConfig().awaitCall()

    suspend fun getMediationCodeType(type: AdCodeType, isRedPacket: Boolean = false): ApiResponse<AdShowParams> {
        return try {
            // Taken before the request so that apiRequestTime and apiResultTime bracket the whole
            // round trip; if data is null, neither time is recorded.
            val apiRequestTime = System.currentTimeMillis()
            val res = apiService.getMediationCodeForRedPacket(type.value, isRedPacket).awaitCall()
            res.data?.apiRequestTime = apiRequestTime
            res.data?.apiResultTime = System.currentTimeMillis()
            res
        } catch (e: CancellationException) {
            // A cancelled caller stays cancelled; only request failures become an error response.
            throw e
        } catch (e: Exception) {
            // Reached only when awaitCall throws, which is a failure delivered through onFailure;
            // HTTP error statuses arrive as normal responses and skip this. The exception is
            // reported to Bugly and replaced by a response with code 500 and the exception's
            // message, so callers never see it thrown.
            CrashReport.postCatchedException(Exception("getMediationCodeType获取广告位错误,type=$type", e))
            ApiResponse(null, 500, e.message)
        }
    }

    /**
     * Same timing and error handling as getMediationCodeType, but looked up by task type and
     * without the red-packet flag.
     */
    suspend fun getMediationCodeWithTaskType(type: AdTaskType): ApiResponse<AdShowParams> {
        return try {
            val apiRequestTime = System.currentTimeMillis()
            val res = apiService.getMediationCode(type.value).awaitCall()
            res.data?.apiRequestTime = apiRequestTime
            res.data?.apiResultTime = System.currentTimeMillis()
            res
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            CrashReport.postCatchedException(Exception("getMediationCodeWithTaskType获取广告位错误,type=$type", e))
            ApiResponse(null, 500, e.message)
        }
    }

    suspend fun getShopInfoWithLink(params: GetShopInfoWithLinkRequest) = apiService.getTbClipboard(params).awaitCall()

    suspend fun getSmsCodeWithBindWeChat(phone: String): ApiResponse<String> {
        // The result is rebuilt as a String response: on success it holds the data's string() text
        // with code 0; otherwise it holds null data with the failed code and message.
        val res = apiService.sendSms(phone, 5).awaitCall()
        return if (res.isSuccess) {
            ApiResponse(res.data?.string(), 0, null)
        } else {
            ApiResponse(null, res.code, res.msg)
        }
    }

    suspend fun getTaskInfo(type: Int) = apiService.getTaskByType(type).awaitCall()

    suspend fun getUserTeamInfo() = apiService.getTeamInfo().awaitCall()

    suspend fun getUserInfo(isLoadWallet: Boolean = true): ApiResponse<UserWarp> {
        // The user info request runs first; if it fails, its code and message are returned and the
        // wallet request is never sent.
        val userInfo = apiService.getUserInfo().awaitCall()
        if (userInfo.isSuccess) {
            return if (isLoadWallet) {
                // Wallet statistics are fetched only after user info succeeds, and a failed wallet
                // response discards the already loaded user info, returning only the wallet's code
                // and message.
                val walStatistics = apiService.getWalletStatistics().awaitCall()
                if (walStatistics.isSuccess) {
                    val warp = UserWarp()
                    warp.userInfo = userInfo.data
                    warp.wallet = walStatistics.data
                    ApiResponse(warp, 0, "")
                } else {
                    ApiResponse(null, walStatistics.code, walStatistics.msg)
                }
            } else {
                // Without the wallet request, the wrapper carries only userInfo and its wallet is
                // left unset.
                val warp = UserWarp()
                warp.userInfo = userInfo.data
                ApiResponse(warp, 0, "")
            }
        } else {
            return ApiResponse(null, userInfo.code, userInfo.msg)
        }
    }

    suspend fun getUserWallet() = apiService.getWallet().awaitCall()

    suspend fun getWalletConfig() = apiService.getUserWalletInfoByAppId().awaitCall()

    suspend fun getUserWalletReport(time: String) = apiService.getWalletReportByDate(time).awaitCall()

    suspend fun getWithdrawSetting(id: Long, type: Int) = apiService.getWithdrawSetting(id, type).awaitCall()

    suspend fun loginWithPassword(request: PasswordLoginRequest) = apiService.loginWithPassword(request).awaitCall()

    // Enqueues the call and suspends until Retrofit delivers a result; cancelling the coroutine cancels the call.
    private suspend fun <T> Call<T>.awaitCall(): ApiResponse<T> = suspendCancellableCoroutine { continuation ->
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // A cancelled coroutine has already received its CancellationException, so a late
                // response is dropped instead of resuming it again.
                if (continuation.isCancelled) return
                if (response.isSuccessful) {
                    // Every 2xx status becomes code 0 with an empty message; the body may still be
                    // null, for example on a 204.
                    continuation.resume(ApiResponse(response.body(), 0, ""))
                } else {
                    // Non-2xx statuses are not thrown: the status code and HTTP reason phrase
                    // become the response, with null data.
                    continuation.resume(ApiResponse(null, response.code(), response.message()))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                if (continuation.isCancelled) return
                // Network and conversion errors propagate as exceptions, so callers without a
                // try/catch see them thrown.
                continuation.resumeWithException(t)
            }
        })
        // Cancelling the coroutine cancels the underlying HTTP call unless it is already
        // cancelled; any error thrown by cancel() is ignored.
        continuation.invokeOnCancellation {
            try {
                if (!isCanceled) {
                    cancel()
                }
            } catch (ex: Throwable) {
            }
        }
    }
}
