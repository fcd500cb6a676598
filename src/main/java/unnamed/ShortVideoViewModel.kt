/*
 * Runs reward and check-in requests for a short-video screen. Each method sends one api call
 * through launchRequest and execute, copies the values from a Result.Success into the shared
 * stores ConfigManager.taskCenterData or PointInfoStore, and then calls the caller's callback.
 * Only receiveShortVideoPoint reacts to a failed result; the other methods do nothing when a
 * request fails.
 */
package unnamed

import com.jallenia.base.data.bean.LimitReceivePointBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute

class ShortVideoViewModel : BaseViewModel<LazyInstance<*>>() {

    fun centerInfo(onSuccess: () -> Unit){
        launchRequest({
            execute {
                api.centerInfo(hashMapOf())
            }
        }, onResult = { result ->
            if (result is Result.Success) {
                val centerInfoData = result.data
                // The stores are updated before onSuccess runs, so the callback already sees the
                // new sign-in state and day count.
                ConfigManager.taskCenterData.signed = centerInfoData.signed
                ConfigManager.taskCenterData.doubleSigned = centerInfoData.doubleSigned
                PointInfoStore.continuityDays = centerInfoData.continuityDays
                onSuccess()
            }
        })
    }

    /**
     * Gives a 1-based position that wraps around: with cycleSize 3, index 2 gives 3 and index 3
     * gives 1. A cycleSize of 0 throws ArithmeticException.
     */
    fun getNextCycleIndex(index: Int, cycleSize: Int): Int = (index % cycleSize) + 1


    /**
     * When no time is stored, the default is 0L, and the result is false unless TimeUtil treats
     * that value as today.
     */
    val isLastReceiveToday:Boolean
        get() = TimeUtil.isToday(KeyValueStore.get("last_video_package_received_time", 0L) as Long)




    fun receiveDoublePoint(
        doublePointSecret:String,
        accountType:Int = 0,
        onSuccess: (ReceiveGoldData) -> Unit,
    ){
        launchRequest({
            execute {
                api.receiveDoublePoint(hashMapOf("doublePointSecret" to doublePointSecret,))
            }
        }, onResult = { result ->
            if (result is Result.Success) {
                // The server result is changed in place, so onSuccess gets the caller's
                // accountType, which defaults to 0.
                result.data.accountType = accountType
                PointInfoStore.pointInfo.money = result.data.money
                PointInfoStore.pointInfo.point = result.data.point
                onSuccess( result.data)
            }
        })
    }

    fun receiveNewUserPackage(
        onSuccess: (ReceiveGoldData) -> Unit,
    ){
        launchRequest({
            execute {
                api.receiveNewUserPackage()
            }
        }, onResult = { result ->
            if (result is Result.Success) {
                // Sets a fixed account type of 8 instead of taking one from a parameter.
                result.data.accountType = 8
                PointInfoStore.pointInfo.money = result.data.money
                PointInfoStore.pointInfo.point = result.data.point
                onSuccess( result.data)
            }
        })
    }
    fun receiveShortVideoPoint(
        type:Int,
        onSuccess: (LimitReceivePointBean) -> Unit,
        onReceiveLimit: () -> Unit = {},
    ){
        launchRequest({
            execute {
                api.receiveShortVideoPoint(hashMapOf("type" to type.toString()))
            }
        }, onResult = { result ->
            if (result is Result.Success) {
                PointInfoStore.pointInfo.money = result.data.pointInfo.money
                PointInfoStore.pointInfo.point = result.data.pointInfo.point
                onSuccess( result.data)
            }else if (result is Result.Failure){
                ToastUtils.show(result.errorMsg)
                onReceiveLimit()
            }
        })
    }
}
