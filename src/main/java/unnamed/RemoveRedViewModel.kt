/*
 * Fetches two values from the same API object and publishes each to its own LiveData for
 * observers. Both methods pass launchRequest a block that sends an empty parameter map through
 * execute, plus a handler that acts only on Result.Success, so a failure leaves the LiveData
 * unchanged.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.StormBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

class RemoveRedViewModel : BaseViewModel<LazyInstance<*>>() {
    val stormLiveData = MutableLiveData<StormBean>()
    val goldLiveData = MutableLiveData<ReceiveGoldData>()

    /**
     * The default no-op lets callers omit the callback.
     */
    fun barrier(onSuccess: () -> Unit = {}) {
        launchRequest(
            {
                execute {
                    val params: HashMap<String, String> = HashMap()
                    getApi().barrier(params)
                }
            },
            { result ->
                if (result is Result.Success) {
                    goldLiveData.value = result.data
                    // Runs only after goldLiveData is set, so the callback can read the new value;
                    // it never runs on failure.
                    onSuccess()
                }
            }
        )
    }

    fun barrierProgress() {
        launchRequest(
            {
                execute {
                    val params: HashMap<String, String> = HashMap()
                    getApi().barrierProgress(params)
                }
            },
            { result ->
                if (result is Result.Success) {
                    // With no callback here, observing stormLiveData is the only way to learn the
                    // result.
                    stormLiveData.value = result.data
                }
            }
        )
    }
}
