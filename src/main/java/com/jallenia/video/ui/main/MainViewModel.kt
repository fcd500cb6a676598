/*
 * Backs the main screen with three actions: checking whether today's floating red-packet cap was
 * hit, the daily sign-in, and claiming the double sign-in reward. Both network actions run through
 * launchRequest and pass the outcome to caller callbacks. On success, the response is tagged with
 * accountType 1 and its money and point are written into PointInfoStore.pointInfo, so later reads
 * see the server's totals. A failed sign-in still gives the caller a ReceiveGoldData, built from
 * the locally saved secret and point info.
 */
package com.jallenia.video.ui.main

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import unnamed.BaseViewModel
import unnamed.ConfigManager
import unnamed.KeyValueStore
import unnamed.LazyInstance
import unnamed.PointInfoStore
import unnamed.TimeUtil

class MainViewModel : BaseViewModel<LazyInstance<*>>() {

    /**
     * 浮窗红包是否达到上限
     */
    fun isFloatPackageTimeReached(): Boolean {
        // The cap counts as reached when the saved timestamp passes TimeUtil.isToday; if the key
        // was never written, the default 0L is checked instead.
        val timestamp =
            KeyValueStore.get("float_package_reached_max_time", 0L) as Long
        return TimeUtil.isToday(timestamp)

    }

    /**
     * 签到
     * @param onSuccess 签到成功回调
     * @param onFailure 签到失败回调，携带本地保存的积分信息
     */
    fun signIn(
        onSuccess: (ReceiveGoldData) -> Unit,
        onFailure: (ReceiveGoldData) -> Unit
    ) {
        launchRequest(request = {
            execute { api.doSign() }
        }, { result ->
            when (result) {
                is Result.Failure -> {
                    // This fallback lets the failure callback still show the user's current points
                    // and money from local storage.
                    val receiveGoldData = ReceiveGoldData()
                    receiveGoldData.accountType = 1
                    receiveGoldData.doublePointSecret = KeyValueStore.get("double_point_secret") as String
                    PointInfoStore.pointInfo.let {
                        receiveGoldData.point = it.point
                        receiveGoldData.money = it.money
                    }
                    onFailure.invoke(receiveGoldData)
                }

                is Result.Success -> {
                    result.data.accountType = 1
                    PointInfoStore.pointInfo.money = result.data.money
                    PointInfoStore.pointInfo.point = result.data.point
                    // The counter grows only on a successful sign-in, not on failure.
                    PointInfoStore.signCount += 1
                    onSuccess.invoke(result.data)
                }
            }
        })
    }

    /**
     * 签到领双金币
     * @param onSuccess 领取成功回调
     * @param onFailure 领取失败回调
     */
    fun receiveDoubleSignPoint(
        onSuccess: (ReceiveGoldData) -> Unit,
        onFailure: () -> Unit
    ) {
        launchRequest(request = {
            val params = HashMap<String, String>()
            execute { api.receiveDoubleSignPoint(params) }
        }, { result ->
            when (result) {
                is Result.Success -> {
                    result.data.accountType = 1
                    PointInfoStore.pointInfo.money = result.data.money
                    PointInfoStore.pointInfo.point = result.data.point
                    // The task center is marked as double-signed only after success, so a failed
                    // claim can be retried.
                    ConfigManager.taskCenterData.doubleSigned = 1
                    onSuccess.invoke(result.data)
                }
                else -> {
                    // Any non-Success result ends here without touching PointInfoStore or
                    // ConfigManager.
                    onFailure.invoke()
                }
            }
        })
    }


}
