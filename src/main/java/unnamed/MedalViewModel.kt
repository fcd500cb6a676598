/*
 * Fetches the medal list and claims medal and double-point rewards over the network. Each method
 * passes launchRequest a block that calls the API inside execute, plus a handler that acts only on
 * Result.Success, so failures change nothing. After a successful claim, the returned money and
 * point are copied into PointInfoStore and then onSuccess is called.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.data.bean.MedalListBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

/**
 * 我的勋章
 */
class MedalViewModel : BaseViewModel<LazyInstance<*>>() {
    /**
     * Set only when a load succeeds, so after a failure observers keep the previous list.
     */
    val medalList = MutableLiveData<MedalListBean>()

    fun loadMedalList(){
        launchRequest({
            execute {
                // The list request is sent with an empty parameter map.
                val params = HashMap<String, String>()
                getApi().getMedalList(params)
            }
        }, {
            if (it is Result.Success){
                medalList.value = it.data
            }
        })
    }

    fun receiveDoublePoint(doublePointSecret: String, accountType: Int = 0, onSuccess: (ReceiveGoldData) -> Unit){
        launchRequest({
            val params = HashMap<String, String>()
            // Only the secret is sent. accountType is not sent to the server and is attached to
            // the response locally.
            params["doublePointSecret"] = doublePointSecret
            execute {
                getApi().receiveDoublePoint(params)
            }
        }, {
            if (it is Result.Success){
                it.data.apply {
                    // Sets the caller's accountType on the returned data, which is 0 unless the
                    // caller passes another value, so onSuccess gets it with the result.
                    this.accountType = accountType
                }
                // The store is updated before onSuccess runs, so the callback can read the new
                // balance.
                PointInfoStore.pointInfo.money = it.data.money
                PointInfoStore.pointInfo.point = it.data.point
                onSuccess.invoke(it.data)
            }
        })
    }

    /**
     * 领取勋章
     * medalClassType 勋章级别
     * number 勋章颗数
     */
    fun receiveMedal(medalClassType: Int, number: Int, onSuccess: (ReceiveGoldData) -> Unit){
        launchRequest({
            val params = HashMap<String, String>()
            params["medalClassType"] = medalClassType.toString()
            // Both values are sent as decimal strings, for example class 2 and count 3 become "2"
            // and "3".
            params["number"] = number.toString()
            execute {
                getApi().receiveMedal(params)
            }
        }, {
            if (it is Result.Success){
                PointInfoStore.pointInfo.money = it.data.money
                PointInfoStore.pointInfo.point = it.data.point
                onSuccess.invoke(it.data)
            }
        })
    }
}
