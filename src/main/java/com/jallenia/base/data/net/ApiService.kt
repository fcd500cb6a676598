/*
 * Declares the backend's calls as Retrofit suspend functions. The instance comes from getApi,
 * whose OkHttp client adds the session token header whenever one is stored. Gson fills the
 * ApiResponse envelope from each reply body, and execute turns one call's envelope into a Result.
 */
package com.jallenia.base.data.net

import com.jallenia.base.data.bean.AppConfigBean
import com.jallenia.base.data.bean.CenterInfoBean
import com.jallenia.base.data.bean.GuaGuaUserBean
import com.jallenia.base.data.bean.LimitReceivePointBean
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.bean.MedalListBean
import com.jallenia.base.data.bean.NewUserWelfareBean
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.ScratchCardListBean
import com.jallenia.base.data.bean.StormBean
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.bean.WithdrawRecord
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The backend's calls: each is POST api/<method name> with form fields, answered by an
 * [ApiResponse] envelope whose data is the bean named here.
 */
interface ApiService {

    /**
     * Each entry of params becomes one URL-encoded form field, in the map's iteration order.
     */
    @FormUrlEncoded
    @POST("api/getAppConfig")
    suspend fun getAppConfig(@FieldMap params: Map<String, String>): ApiResponse<AppConfigBean>

    /**
     * Tourist registration and WeChat binding both answer with LoginInfoBean, so the same parsing
     * serves either login path.
     */
    @FormUrlEncoded
    @POST("api/doRegisterTourist")
    suspend fun doRegisterTourist(@FieldMap params: Map<String, String>): ApiResponse<LoginInfoBean>

    @FormUrlEncoded
    @POST("api/doBindWechat")
    suspend fun doBindWechat(@FieldMap params: Map<String, String>): ApiResponse<LoginInfoBean>

    /**
     * The default empty map lets callers write doSign() when no fields are needed. The request
     * still goes out form-encoded, with an empty form body.
     */
    @FormUrlEncoded
    @POST("api/doSign")
    suspend fun doSign(@FieldMap params: Map<String, String> = hashMapOf()): ApiResponse<ReceiveGoldData>

    @FormUrlEncoded
    @POST("api/receiveDoubleSignPoint")
    suspend fun receiveDoubleSignPoint(@FieldMap params: Map<String, String>): ApiResponse<ReceiveGoldData>

    @FormUrlEncoded
    @POST("api/receiveDoublePoint")
    suspend fun receiveDoublePoint(@FieldMap params: Map<String, String>): ApiResponse<ReceiveGoldData>

    @FormUrlEncoded
    @POST("api/pointInfo")
    suspend fun pointInfo(@FieldMap params: Map<String, String>): ApiResponse<PointInfoBean>

    @FormUrlEncoded
    @POST("api/centerInfo")
    suspend fun centerInfo(@FieldMap params: Map<String, String>): ApiResponse<CenterInfoBean>

    @FormUrlEncoded
    @POST("api/getEarnPointInfo")
    suspend fun getEarnPointInfo(@FieldMap params: Map<String, String>): ApiResponse<TaskCenterData>

    /**
     * data is a JSON array here, so Gson builds a List. A code-200 reply without data leaves it
     * null, and execute passes that null on inside Success.
     */
    @FormUrlEncoded
    @POST("api/getNewUserWelfareInfo")
    suspend fun getNewUserWelfareInfo(@FieldMap params: Map<String, String>): ApiResponse<List<NewUserWelfareBean>>

    @FormUrlEncoded
    @POST("api/receiveNewCustomerWelfare")
    suspend fun receiveNewCustomerWelfare(@FieldMap params: Map<String, String>): ApiResponse<ReceiveGoldData>

    @POST("api/receiveNewUserPackage")
    suspend fun receiveNewUserPackage(): ApiResponse<ReceiveGoldData>

    @FormUrlEncoded
    @POST("api/receiveDailyTaskPoint")
    suspend fun receiveDailyTaskPoint(@FieldMap params: Map<String, String>): ApiResponse<ReceiveGoldData>

    /**
     * Unlike the other receive calls, the float package and short video rewards answer with
     * LimitReceivePointBean instead of ReceiveGoldData.
     */
    @FormUrlEncoded
    @POST("api/receiveFloatPackagePoint")
    suspend fun receiveFloatPackagePoint(@FieldMap params: Map<String, String>): ApiResponse<LimitReceivePointBean>

    @FormUrlEncoded
    @POST("api/receiveShortVideoPoint")
    suspend fun receiveShortVideoPoint(@FieldMap params: Map<String, String>): ApiResponse<LimitReceivePointBean>

    @FormUrlEncoded
    @POST("api/getScratchCardList")
    suspend fun getScratchCardList(@FieldMap params: Map<String, String>): ApiResponse<ScratchCardListBean>

    @FormUrlEncoded
    @POST("api/getWinUsers")
    suspend fun getWinUsers(@FieldMap params: Map<String, String>): ApiResponse<List<GuaGuaUserBean>>

    @FormUrlEncoded
    @POST("api/receiveGuaGuaReward")
    suspend fun receiveGuaGuaReward(@FieldMap params: Map<String, String>): ApiResponse<ReceiveGoldData>

    @FormUrlEncoded
    @POST("api/barrier")
    suspend fun barrier(@FieldMap params: Map<String, String>): ApiResponse<ReceiveGoldData>

    @FormUrlEncoded
    @POST("api/barrierProgress")
    suspend fun barrierProgress(@FieldMap params: Map<String, String>): ApiResponse<StormBean>

    @FormUrlEncoded
    @POST("api/getMedalList")
    suspend fun getMedalList(@FieldMap params: Map<String, String>): ApiResponse<MedalListBean>

    @FormUrlEncoded
    @POST("api/receiveMedal")
    suspend fun receiveMedal(@FieldMap params: Map<String, String>): ApiResponse<ReceiveGoldData>

    @FormUrlEncoded
    @POST("api/queryWithdrawRecord")
    suspend fun queryWithdrawRecord(@FieldMap params: Map<String, String>): ApiResponse<WithdrawRecord>

    @FormUrlEncoded
    @POST("api/withDraw")
    suspend fun withDraw(@FieldMap params: Map<String, String>): ApiResponse<ReceiveGoldData>

    @FormUrlEncoded
    @POST("api/receiveWithdrawSeeVideoPoint")
    suspend fun receiveWithdrawSeeVideoPoint(@FieldMap params: Map<String, String>): ApiResponse<ReceiveGoldData>

    /**
     * data is typed Any? because no bean is expected, so success is judged by the code alone. Like
     * receiveNewUserPackage, it sends no form fields.
     */
    @POST("api/logout")
    suspend fun logout(): ApiResponse<Any?>

    /**
     * Typed Any? like logout, so Gson keeps whatever data holds as a generic JSON value: a map,
     * list, string, number or null.
     */
    @FormUrlEncoded
    @POST("api/submitFeedback")
    suspend fun submitFeedback(@FieldMap params: Map<String, String>): ApiResponse<Any?>
}
