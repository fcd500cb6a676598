/*
 * Fetches scratch-card data from the network for a screen and publishes each result through
 * LiveData. Each request runs through launchRequest: a block that calls execute on an api method,
 * then a handler that branches on Result. Errors are ignored, so observers keep their previous
 * value. The point-info and reward calls also copy money and point into the shared
 * PointInfoStore.pointInfo, so other code that reads that store sees the latest balance.
 */
package com.jallenia.video.ui.tab.guagua

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.data.bean.GuaGuaUserBean
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.ScratchCardListBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import unnamed.BaseViewModel
import unnamed.LazyInstance
import unnamed.PointInfoStore

class GuaGuaViewModel:BaseViewModel<LazyInstance<*>>() {

    /**
     * The setter is private, so outside code can observe this LiveData and set its value but
     * cannot swap in another LiveData object.
     */
    var pointInfoLiveData = MutableLiveData<PointInfoBean>()
        private set

    var scratchCardListLiveData = MutableLiveData<ScratchCardListBean>()
        private set

    val winUsersLiveData = MutableLiveData<List<GuaGuaUserBean>>()

    fun getPointInfo() {
        launchRequest({
            execute {
                val params = HashMap<String, String>()
                api.pointInfo(params)
            }
        }, { result ->
            when (result) {
                is Result.Success -> {
                    // Keep the shared balance in sync with the server
                    PointInfoStore.pointInfo.money = result.data.money
                    PointInfoStore.pointInfo.point = result.data.point
                    pointInfoLiveData.value = result.data
                }

                is Result.Error -> {
                }
            }
        })
    }

    fun getScratchCardList() {
        launchRequest({
            execute {
                val params = HashMap<String, String>()
                api.getScratchCardList(params)
            }
        }, { result ->
            when (result) {
                is Result.Success -> {
                    scratchCardListLiveData.value = result.data
                }

                is Result.Error -> {

                }
            }
        })
    }

    fun getWinUsers() {
        launchRequest({
            execute {
                val params = HashMap<String, String>()
                api.getWinUsers(params)
            }
        }, { result ->
            when (result) {
                is Result.Success -> {
                    winUsersLiveData.value = result.data
                }

                is Result.Error -> {
                }
            }
        })
    }

    fun receiveGuaGuaReward(
        guaCardId: String,
        answerStatus: Boolean,
        extraRandomRewardPoint: Int,
        onSuccess: () -> Unit
    ) {
        launchRequest({
            val params = HashMap<String, String>()
            params["id"] = guaCardId
            // The flag goes to the server as "1" or "0". extraRandomRewardPoint is sent as its
            // decimal text, so 5 becomes "5".
            params["answerStatus"] = if (answerStatus) "1" else "0"
            params["extraRandomRewardPoint"] = extraRandomRewardPoint.toString()
            execute {
                api.receiveGuaGuaReward(params)
            }
        }, { result ->
            when (result) {
                is Result.Success -> {
                    // onSuccess runs before the store is updated, so a callback that reads
                    // PointInfoStore.pointInfo still sees the old money and point.
                    // pointInfoLiveData is not refreshed here.
                    onSuccess.invoke()
                    PointInfoStore.pointInfo.money = result.data.money
                    PointInfoStore.pointInfo.point = result.data.point
                }

                is Result.Error -> {

                }
            }
        })
    }
}
