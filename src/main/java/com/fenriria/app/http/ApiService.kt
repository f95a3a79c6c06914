/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, whose implementation comes from
 * BaseRetrofitBuilder.createService and whose requests then pass through that builder's client and
 * its HeaderInterceptor. Methods return either a Call, which sends nothing until the caller
 * executes or enqueues it, or an ApiResponse, so several paths are declared twice, once in each
 * form. Request bodies and responses are read and written as JSON by the Gson converter.
 */
package com.fenriria.app.http

import com.fenriria.app.http.model.ApiResponse
import com.fenriria.app.http.request.ApplyWithdrawRequest
import com.fenriria.app.http.request.CreateAccountRequest
import com.fenriria.app.http.request.GetShopInfoWithLinkRequest
import com.fenriria.app.http.request.PasswordLoginRequest
import com.fenriria.app.http.request.UpdateAccountRequest
import com.fenriria.app.http.request.UserWalletReportDetails
import com.fenriria.app.http.request.WXAppBindRequest
import com.fenriria.app.http.response.AdTaskCompleteResponse
import com.fenriria.app.http.response.ApplicationChatRobotConfigResponse
import com.fenriria.app.http.response.ApplicationInfo
import com.fenriria.app.http.response.ApplicationVersionInfo
import com.fenriria.app.http.response.AuthTokenResponse
import com.fenriria.app.http.response.BaseTaskResponse
import com.fenriria.app.http.response.UserAccountResponse
import com.fenriria.app.http.response.UserInfoResponse
import com.fenriria.app.http.response.UserSimpleResponse
import com.fenriria.app.http.response.UserTeamInfoResponse
import com.fenriria.app.http.response.UserWallStatisticsResponse
import com.fenriria.app.http.response.UserWalletResponse
import com.fenriria.app.http.response.UserWalletWithdrawSettingResponse
import com.fenriria.app.http.response.WxOauthResponse
import com.fenriria.app.router.bean.AdShowParams
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import java.math.BigDecimal

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segments the base URL carries.
 */
interface ApiService {
    
    @GET("/api/v1/user/info")
    fun getUserInfo(): Call<UserInfoResponse>

    /**
     * HeaderInterceptor also sets a token header with addHeader, which appends rather than
     * replaces, so this request goes out carrying both this token and the stored one.
     */
    @GET("/api/v1/user/info")
    fun getUserInfoWithToken(@Header("token") token: String): Call<UserInfoResponse>

    @PUT("/api/v1/user/nickName")
    fun updateNickName(@Query("nickName") nickName: String): Call<ResponseBody>

    @PUT("/api/v1/user/avatar")
    fun updateAvatar(@Query("avatarUrl") avatarUrl: String): Call<ResponseBody>

    /**
     * Same GET path as fetchAccounts; this form returns a Call of a mutable list.
     */
    @GET("/api/user/account")
    fun listAccounts(): Call<MutableList<UserAccountResponse>>

    @POST("/api/user/account")
    fun createAccount(@Body request: CreateAccountRequest): ApiResponse<ResponseBody>

    @PUT("/api/user/account")
    fun updateAccount(@Body request: UpdateAccountRequest): ApiResponse<ResponseBody>

    /**
     * The id is written into the path through its string form, so id 42 requests
     * /api/user/account/42.
     */
    @DELETE("/api/user/account/{id}")
    fun removeAccountById(@Path("id") id: Long): ApiResponse<ResponseBody>

    @GET("/api/user/wallet")
    fun getWallet(): Call<UserWalletResponse>

    @GET("/api/user/wallet/statistics")
    fun getWalletStatistics(): Call<UserWallStatisticsResponse>

    /**
     * Gson reads the bare JSON number of the body straight into a BigDecimal, so amounts keep
     * their decimal digits without passing through a double.
     */
    @GET("/api/user/wallet/ad/red/packet")
    fun getAdRedPacketAmount(): Call<BigDecimal>

    @GET("/api/user/wallet/receive/ad/red/packet")
    fun receiveAdRedPacket(): Call<BigDecimal>

    /**
     * Same endpoint as sendSmsForResult, which returns an ApiResponse instead of a Call.
     */
    @GET("/api/sms/send")
    fun sendSms(@Query("phone") phone: String,
                @Query("type") type: Int): Call<ResponseBody>

    @POST("/api/auth/bindPhone")
    fun bindPhone(@Header("token")token: String,
                  @Body params: Map<String, String>): ApiResponse<ResponseBody>

    /**
     * The map is written as a flat JSON object of string pairs.
     */
    @POST("/api/auth/bind/wx")
    fun bindWx(@Body params: Map<String, String>): ApiResponse<AuthTokenResponse>

    @POST("/api/v2/auth/bind/wx/v2")
    fun bindWxV2(@Body request: WXAppBindRequest): Call<AuthTokenResponse>

    @GET("/api/app/chat/robot/config")
    fun getChatRobotConfig(): Call<ApplicationChatRobotConfigResponse>

    @POST("/api/v2/auth/pwd/v2")
    fun loginWithPassword(@Body request: PasswordLoginRequest): Call<AuthTokenResponse>

    @GET("/api/v1/user/bindSuperior")
    fun bindSuperior(@Query("shareCode") shareCode: String): ApiResponse<UserSimpleResponse>

    @GET("/api/sms/send")
    fun sendSmsForResult(@Query("phone") phone: String,
                    @Query("type") type: Int): ApiResponse<ResponseBody>

    @GET("/api/sms/self/send")
    fun sendSelfSms(@Query("type") type: Int): ApiResponse<ResponseBody>

    @POST("/api/v1/user/setting/password")
    fun setPassword(@Query("password") password: String): ApiResponse<ResponseBody>

    @POST("/api/v1/user/change/password")
    fun changePassword(@Body params: Map<String, String>): ApiResponse<ResponseBody>

    @POST("/api/v1/user/reset/password")
    fun resetPassword(@Body params: Map<String, String>): ApiResponse<ResponseBody>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null invitationCode sends
     * only code and deviceId.
     */
    @GET("/api/v2/auth/wx_app/v2")
    fun loginWithWxApp(
        @Query("code") code: String, 
        @Query("invitationCode") invitationCode: String?,
        @Query("deviceId") deviceUniqueIdentifier: String
    ): Call<WxOauthResponse>

    @GET("/api/v2/auth/logout")
    fun logout(): ApiResponse<ResponseBody>

    @POST("/api/v1/user/delete/account")
    fun deleteUserAccount(@Body request: Map<String, String>): ApiResponse<ResponseBody>

    /**
     * With a Map of Any, Gson turns every JSON number into a Double, so an id of 5 arrives as 5.0.
     */
    @GET("/api/user/wallet/getUserWalletInfoByAppId")
    fun getUserWalletInfoByAppId(): Call<Map<String, Any>>

    @GET("/api/user/wallet/withdraw/setting")
    fun getWithdrawSetting(@Query("appId") appId: Long,
                           @Query("type") type: Int): Call<UserWalletWithdrawSettingResponse>

    @POST("/api/user/wallet/withdraw/apply")
    fun applyWithdraw(@Body params: ApplyWithdrawRequest): Call<ResponseBody>

    @GET("/api/user/wallet/getByDate")
    fun getWalletReportByDate(@Query("time") time: String): Call<UserWalletReportDetails>

    @GET("/api/team/info")
    fun getTeamInfo(): Call<UserTeamInfoResponse>

    @GET("/api/app/version")
    fun getAppVersion(): Call<ApplicationVersionInfo>

    @GET("/api/task/v2/findByType")
    fun getTaskByType(@Query("type") type: Int): Call<BaseTaskResponse>

    /**
     * Same path as getMediationCodeForRedPacket, but the value goes out under the query name
     * taskType rather than type.
     */
    @GET("/api/ad/getMediationCode")
    fun getMediationCode(@Query("taskType") taskType: Int): Call<AdShowParams>

    /**
     * The Boolean is sent as the text true or false.
     */
    @GET("/api/ad/getMediationCode")
    fun getMediationCodeForRedPacket(@Query("type") taskType: Int, @Query("isRedPacket") isRedPacket: Boolean): Call<AdShowParams>

    @GET("/api/app/security/bind/device/v3")
    fun bindDevice(@Query("deviceId") deviceUniqueIdentifier: String): Call<ResponseBody>

    /**
     * deviceId travels in the query string while the list of maps forms a JSON array body.
     */
    @POST("/api/app/security/upload/device/apps/v2")
    fun uploadDeviceApps(@Query("deviceId") deviceId: String,
                         @Body data: List<Map<String, Any?>>): Call<ResponseBody>

    @GET("/api/app/v2")
    fun getAppInfo(@Query("packageName") packageName: String): Call<ApplicationInfo>

    @POST("/api/ad/v2/data/report")
    fun reportAdData(@Body params: Map<String, String>): Call<AdTaskCompleteResponse>

    @POST("/api/hkdApi/tb/getTBClipboard")
    fun getTbClipboard(@Body params: GetShopInfoWithLinkRequest): Call<Map<String, Any>>

    /**
     * Same GET path as listAccounts, declared to return an ApiResponse of a read-only List.
     */
    @GET("/api/user/account")
    fun fetchAccounts(): ApiResponse<List<UserAccountResponse>>
}
