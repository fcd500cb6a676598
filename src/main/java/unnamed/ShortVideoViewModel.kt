package unnamed

import com.jallenia.base.data.bean.LimitReceivePointBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute

class ShortVideoViewModel : BaseViewModel<LazyInstance<*>>() {

    fun centerInfo(onSuccess: () -> Unit){
        launch({
            execute {
                api.centerInfo(hashMapOf())
            }
        }, successBlock = { result ->
            if (result is Result.Success) {
                val centerInfoData = result.data
                // The stored flags and streak are written before onSuccess, so the callback reads
                // fresh values.
                ConfigRepository.config().signed = centerInfoData.signed
                ConfigRepository.config().doubleSigned = centerInfoData.doubleSigned
                PointInfoStore.setContinuityDays(centerInfoData.continuityDays)
                onSuccess()
            }
        })
    }

    /**
     * Yields 1..cycleSize for a non-negative index, e.g. index 7, cycleSize 5 gives 3. A cycleSize
     * of 0 throws ArithmeticException, and a negative index gives 0 or less.
     */
    fun getNextCycleIndex(index: Int, cycleSize: Int): Int = (index % cycleSize) + 1


    /**
     * The stored value must be a Long or the cast throws. With nothing stored, the default 0L is
     * never today, so this reads false.
     */
    val isLastReceiveToday:Boolean
        get() = ZodiacUtils.isToday(KeyValueStore.store.get("last_video_package_received_time", 0L) as Long)




    fun receiveDoublePoint(
        doublePointSecret:String,
        accountType:Int = 0,
        onSuccess: (ReceiveGoldData) -> Unit,
    ){
        launch({
            execute {
                api.receiveDoublePoint(hashMapOf("doublePointSecret" to doublePointSecret,))
            }
        }, successBlock = { result ->
            if (result is Result.Success) {
                // The caller's accountType replaces the returned one before onSuccess sees the
                // data.
                result.data.accountType = accountType
                PointInfoStore.info().money = result.data.money
                PointInfoStore.info().point = result.data.point
                onSuccess( result.data)
            }
        })
    }

    fun receiveNewUserPackage(
        onSuccess: (ReceiveGoldData) -> Unit,
    ){
        launch({
            execute {
                api.receiveNewUserPackage()
            }
        }, successBlock = { result ->
            if (result is Result.Success) {
                // Overwrites any server value with 8 so the callback can tell this reward apart.
                result.data.accountType = 8
                PointInfoStore.info().money = result.data.money
                PointInfoStore.info().point = result.data.point
                onSuccess( result.data)
            }
        })
    }
    fun receiveShortVideoPoint(
        type:Int,
        onSuccess: (LimitReceivePointBean) -> Unit,
        onReceiveLimit: () -> Unit = {},
    ){
        launch({
            execute {
                api.receiveShortVideoPoint(hashMapOf("type" to type.toString()))
            }
        }, successBlock = { result ->
            if (result is Result.Success) {
                PointInfoStore.info().money = result.data.pointInfo.money
                PointInfoStore.info().point = result.data.pointInfo.point
                onSuccess( result.data)
            }else if (result is Result.Failure){
                ToastUtils.show(result.errorMsg)
                onReceiveLimit()
            }
        })
    }
}
