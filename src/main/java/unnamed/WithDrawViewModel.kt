/*
 * Loads withdraw options and point balances from the server and exposes them to the UI through
 * LiveData. Each public action makes one api call through launchRequest and execute, and acts only
 * on Result.Success. Any other result leaves state and callbacks untouched. Reward and withdraw
 * calls write the returned point and money into PointInfoStore. A successful withdraw then reloads
 * the option list against the server's withdraw record.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.WithdrawItem
import com.jallenia.base.data.bean.WithdrawRecord
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import java.util.ArrayList

class WithDrawViewModel : BaseViewModel<LazyInstance<*>>() {
    // 提现选项
    private val withDrawItemsLiveData = MutableLiveData<ArrayList<WithdrawItem>>()

    // 金币信息
    private val pointInfoLiveData = MutableLiveData<PointInfoBean>()

    // 是否有提现记录
    val uniqueCodeState = MutableLiveData<Boolean>(false)

    // 是否已领取金币
    val receivePointState = MutableLiveData<Boolean>(false)

    /**
     * Hands out the MutableLiveData itself, so callers can observe it and could also set it.
     */
    fun withDrawItemsData() = withDrawItemsLiveData

    fun pointInfoData() = pointInfoLiveData

    /**
     * 获取提现信息
     */
    fun getWithDrawItems() {
        // The full option list is read before the request is made, and the record returned by the
        // server decides which of these items stay.
        val items = WithDrawItemsProvider.items()
        launchRequest(request = {
            execute {
                api.queryWithdrawRecord(hashMapOf())
            }
        }, onResult = {
            when (it) {
                is Result.Success<WithdrawRecord> -> {
                    receivePointState.value = it.data.isReceivePoint
                    val itemList = ArrayList<WithdrawItem>()
                    // With an empty record every item is kept, uniqueCodeState stays as it was and
                    // no next withdraw point is set. Example: items with codes a, b and c against
                    // recorded [a] keep b and c, and b's point becomes the next withdraw point.
                    items.forEach { item: WithdrawItem ->
                        if (it.data.uniqueCodeList.size == 0) {
                            itemList += item
                        } else {
                            // Set to true whenever the record holds any code; nothing in this
                            // class sets it back to false.
                            uniqueCodeState.value = true
                            // An item is kept when its code is not among the recorded ones, and the
                            // loop stops there, so each item is added at most once.
                            for (s in it.data.uniqueCodeList) {
                                if (item.uniqueCode !in it.data.uniqueCodeList) {
                                    itemList += item
                                    // The first item kept sets the next withdraw point, so only one
                                    // item's points are stored per pass.
                                    if (itemList.size == 1) {
                                        MoneyFormatter.updateNextWithdrawPoint(item.point)
                                    }
                                    break
                                }
                            }
                        }
                    }

                    // Replaced by a fresh list on each successful load, even when that list is
                    // empty.
                    withDrawItemsLiveData.value = itemList
                }
            }
        })
    }

    /**
     * 提现
     */
    fun withDraw(uniqueCode: String, onSuccess: () -> Unit) {
        launchRequest(request = {
            execute {
                api.withDraw(hashMapOf(
                    "uniqueCode" to uniqueCode
                ))
            }
        }, onResult = {
            when (it) {
                is Result.Success<ReceiveGoldData> -> {
                    // Only fields of the stored point info change here; pointInfoLiveData is not
                    // posted to, so its observers are not notified.
                    PointInfoStore.pointInfo.point = it.data.point
                    PointInfoStore.pointInfo.money = it.data.money

                    // The option list reload is started before onSuccess is called.
                    getWithDrawItems()
                    onSuccess.invoke()
                }
            }
        })
    }

    /**
     * 获取金币信息
     */
    fun getPointInfo() {
        launchRequest(request = {
            execute {
                api.pointInfo(hashMapOf())
            }
        }, onResult = {
            when (it) {
                is Result.Success<PointInfoBean> -> {
                    // Unlike the reward and withdraw calls, which patch point and money, this
                    // replaces the whole stored object and also posts it to observers.
                    PointInfoStore.pointInfo = it.data
                    pointInfoLiveData.value = it.data
                }
            }
        })
    }

    /**
     * 领取翻倍金币
     */
    fun doublePoint(
        doublePointSecret: String,
        onSuccess: (ReceiveGoldData) -> Unit
    ) {
        launchRequest(request = {
            execute {
                api.receiveDoublePoint(hashMapOf(
                        "doublePointSecret" to doublePointSecret
                ))
            }
        }, onResult = {
            when (it) {
                is Result.Success<ReceiveGoldData> -> {
                    // The store is updated before the callback, so code that reads PointInfoStore
                    // inside onSuccess sees the new values.
                    PointInfoStore.pointInfo.money = it.data.money
                    PointInfoStore.pointInfo.point = it.data.point
                    // 回调给UI
                    onSuccess.invoke(it.data)
                }
            }
        })
    }

    /**
     * 看视频领取提现金币
     */
    fun receiveWithdrawSeeVideoPoint(onSuccess: (ReceiveGoldData) -> Unit) {
        // Sends an empty parameter map; the server response alone decides the point and money
        // written back.
        launchRequest(request = {
            execute {
                api.receiveWithdrawSeeVideoPoint(hashMapOf())
            }
        }, onResult = {
            when (it) {
                is Result.Success<ReceiveGoldData> -> {
                    PointInfoStore.pointInfo.money = it.data.money
                    PointInfoStore.pointInfo.point = it.data.point
                    // 回调给UI
                    onSuccess.invoke(it.data)
                }
            }
        })
    }
}
