package unnamed

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.data.bean.LimitReceivePointBean
import com.jallenia.base.data.bean.NewUserWelfareBean
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute

/**
 * Wallet and task-center requests share one pattern: each method sends one api call through
 * launchRequest and handles the result in a callback. On success, most handlers copy the returned
 * point and money into both the cached taskCenterLiveData value and PointInfoStore.pointInfo, so
 * screens and the store show the same balance.
 */
class WalletViewModel : BaseViewModel<LazyInstance<*>>() {
    val pointInfoLiveData = MutableLiveData<PointInfoBean>()
    val newUserWelfareLiveData = MutableLiveData<List<NewUserWelfareBean>>()
    /**
     * Set only by getEarnPointInfo: true when the server reports signed == 0, and false for any
     * other value.
     */
    val signPendingLiveData = MutableLiveData<Boolean>()
    /**
     * Filled with a new object only by getEarnPointInfo. The other success handlers change this
     * object in place, and only when a value is already present.
     */
    val taskCenterLiveData = MutableLiveData<TaskCenterData>()

    fun completeDayTask(
        dayTask: TaskCenterData.PointDailyTask,
        onSuccess: (ReceiveGoldData) -> Unit = {},
        onError: () -> Unit = {}
    ) {
        // launchRequest takes the request lambda, a result handler and, only in this method, a
        // third lambda for the error path.
        launchRequest({
            execute {
                api.receiveDailyTaskPoint(
                    hashMapOf("dailyType" to dayTask.type.toString())
                )
            }
        }, { result ->
            if (result is Result.Success) {
                // The callback runs before the local updates below, so a caller that reads
                // taskCenterLiveData inside onSuccess still sees the old point and money.
                onSuccess(result.data)

                if (dayTask.type == 2 || dayTask.type == 4) { // 类型为2或4时，完成次数加一
                    // This changes the caller's own task object in place, so any list holding that
                    // same instance shows the new count.
                    dayTask.completeNumber += 1
                }

                // If getEarnPointInfo has not filled the value yet, this whole block is skipped,
                // and PointInfoStore keeps its old balance too.
                taskCenterLiveData.value?.let { value ->
                    value.point = result.data.point
                    value.money = result.data.money
                    PointInfoStore.pointInfo.money = result.data.money
                    PointInfoStore.pointInfo.point = result.data.point
                    // Assigning the same mutated instance again is what notifies observers,
                    // because the change above did not go through the LiveData.
                    taskCenterLiveData.value = value
                }
            }
        }, {
            // Called with no details, so callers can only tell that the request did not succeed.
            onError()
        })
    }

    fun doSign(
        onSuccess: (ReceiveGoldData) -> Unit
    ) {
        launchRequest({
            execute {
                api.doSign(
                    hashMapOf()
                )
            }
        }, { result ->
            if (result is Result.Success) {
                val data = result.data
                // The data is marked with accountType 1 before it reaches onSuccess.
                data.accountType = 1
                taskCenterLiveData.value?.let { value ->
                    value.continuityDays += 1
                    value.signed = 1
                    value.point = data.point
                    value.money = data.money
                    // The returned doublePointSecret is stored under the field doubleSignedSecret
                    // on the task-center value.
                    value.doubleSignedSecret = data.doublePointSecret
                    PointInfoStore.pointInfo.money = data.money
                    PointInfoStore.pointInfo.point = data.point
                    PointInfoStore.continuityDays += 1
                    taskCenterLiveData.value = value
                }
                // Unlike completeDayTask, the callback runs after the local state has been
                // updated.
                onSuccess(result.data)
            }
        })
    }

    fun doublePoint(
        doublePointSecret: String,
        onSuccess: (ReceiveGoldData) -> Unit
    ) {
        launchRequest({
            execute {
                api.receiveDoublePoint(
                    hashMapOf("doublePointSecret" to doublePointSecret)
                )
            }
        }, { result ->
            if (result is Result.Success) {

                taskCenterLiveData.value?.let { value ->
                    value.point = result.data.point
                    value.money = result.data.money
                    PointInfoStore.pointInfo.money = result.data.money
                    PointInfoStore.pointInfo.point = result.data.point
                    taskCenterLiveData.value = value
                }
                onSuccess(result.data)
            }
        })
    }

    fun getEarnPointInfo() {
        launchRequest({
            execute { api.getEarnPointInfo(hashMapOf()) }
        }, { result ->
            if (result is Result.Success) {
                // The same result object is cached in ConfigManager and posted to the LiveData, so
                // both refer to one instance.
                ConfigManager.taskCenterData = result.data
                taskCenterLiveData.value = result.data
                signPendingLiveData.value = result.data.signed == 0
            }
        })
    }

    fun loadNewUserWelfare() {
        // Both guards return before any network call. Once setWelfareFinished has run, this method
        // does nothing.
        if (!UserInfoStore.isLoggedIn()) return
        if (isWelfareFinished()) return
        launchRequest({
            execute { api.getNewUserWelfareInfo(hashMapOf()) }
        }, { result ->
            if (result is Result.Success) {
                newUserWelfareLiveData.value = result.data
            }
        })
    }

    fun getPointInfo() {
        launchRequest({
            execute { api.pointInfo(hashMapOf()) }
        }, { result ->
            if (result is Result.Success) {
                // This replaces the whole pointInfo object, while the other handlers only
                // overwrite its money and point fields.
                PointInfoStore.pointInfo = result.data
                pointInfoLiveData.value = result.data
            }
        })
    }

    fun isFloatPackageMaxReached(): Boolean {
        // The stored value is a millisecond timestamp, and it defaults to 0L when the key was
        // never written.
        val lastTime = KeyValueStore.get("float_package_reached_max_time", 0L) as Long
        return TimeUtil.isToday(lastTime)
    }

    fun isWelfareFinished(): Boolean {
        return KeyValueStore.get(SpKeys.welfareFinishedKey(), false) as Boolean
    }

    fun loginByWeChat(code: String, onSuccess: () -> Unit) {
        launchRequest({
            execute {
                api.doBindWechat(
                    hashMapOf(
                        "code" to code,
                        "realChannel" to AppInfo.getChannel()
                    )
                )
            }
        }, { result ->
            if (result is Result.Success) {
                // After the login info is saved, only the streak and point are copied into
                // PointInfoStore. Money is left as it was.
                UserInfoStore.saveLoginInfo(result.data)
                PointInfoStore.continuityDays = result.data.continuityDays
                PointInfoStore.pointInfo.point = result.data.point
                onSuccess()
            }
        })
    }

    fun receiveDoubleSignPoint(
        doublePointSecret: String,
        onSuccess: (ReceiveGoldData) -> Unit
    ) {
        launchRequest({
            execute {
                api.receiveDoubleSignPoint(
                    hashMapOf(
                        "doublePointSecret" to doublePointSecret,
                    )
                )
            }
        }, { result ->
            if (result is Result.Success) {
                // As in doSign, the data is marked with accountType 1 before the callback, and
                // doubleSigned is set to 1 on the cached value.
                result.data.accountType = 1
                taskCenterLiveData.value?.let { value ->
                    value.point = result.data.point
                    value.money = result.data.money
                    value.doubleSigned = 1
                    PointInfoStore.pointInfo.money = result.data.money
                    PointInfoStore.pointInfo.point = result.data.point
                    taskCenterLiveData.value = value
                }

                onSuccess(result.data)
            } else {
                // Any result that is not a success takes this branch. It shows the toast and
                // records the current time under "last_sign_in_time".
                ToastUtils.show("已签到")
                KeyValueStore.put(
                    "last_sign_in_time",
                    System.currentTimeMillis()
                )
            }
        })
    }

    fun receiveFloatPackagePoint(
        point: Int,
        onSuccess: (LimitReceivePointBean) -> Unit,
        onReceiveLimit: () -> Unit
    ) {
        launchRequest({
            execute {
                // The amount is sent as a string form field. For example, 50 is sent as "50".
                api.receiveFloatPackagePoint(
                    hashMapOf("point" to point.toString())
                )
            }
        }, { result ->
            when (result) {
                is Result.Success -> {
                    val data = result.data
                    // Here the balance comes from the nested pointInfo of the response, and
                    // taskCenterLiveData is not updated.
                    PointInfoStore.pointInfo.money = data.pointInfo.money
                    PointInfoStore.pointInfo.point = data.pointInfo.point
                    onSuccess(data)
                }

                is Result.Failure -> {
                    // Only a Failure shows its errorMsg and calls onReceiveLimit. Any other result
                    // type is ignored.
                    ToastUtils.show(result.errorMsg)
                    onReceiveLimit()
                }

                else -> {

                }
            }

        }
        )
    }

    fun receiveNewCustomerWelfare(number: String, onSuccess: (ReceiveGoldData) -> Unit) {
        launchRequest({
            execute {
                api.receiveNewCustomerWelfare(
                    hashMapOf("number" to number)
                )
            }
        }, { result ->
            if (result is Result.Success) {
                // Like doublePoint, this changes the balance only when task-center data is already
                // loaded.
                taskCenterLiveData.value?.let { value ->
                    value.point = result.data.point
                    value.money = result.data.money
                    PointInfoStore.pointInfo.money = result.data.money
                    PointInfoStore.pointInfo.point = result.data.point
                    taskCenterLiveData.value = value
                }

                onSuccess(result.data)
            }
        })
    }

    fun setWelfareFinished() {
        // This writes the flag that isWelfareFinished reads, so later calls to loadNewUserWelfare
        // stop early.
        KeyValueStore.put(SpKeys.welfareFinishedKey(), true)
    }
}
