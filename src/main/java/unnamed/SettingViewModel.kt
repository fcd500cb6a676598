/*
 * Logs the user out through the API and publishes the outcome as a Boolean LiveData that screens
 * observe.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute

class SettingViewModel : BaseViewModel<LazyInstance<*>>() {
    private val logoutResult = MutableLiveData<Boolean>()

    /**
     * Ends the session on the server; on success the stored login is cleared.
     */
    fun logout() {
        launchRequest({
            execute { api.logout() }
        }, { result ->
            if (result is Result.Success) {
                // Clearing the stored login before posting true means observers see the user as
                // already logged out.
                UserInfoStore.clear()
                logoutResult.value = true
            } else {
                // Only a failure result carries a server message to show; any other non-success
                // result still reports false, without a toast.
                if (result is Result.Failure) ToastUtils.show(result.errorMsg)
                logoutResult.value = false
            }
        })
    }

    fun getLogoutResult(): MutableLiveData<Boolean> = logoutResult
}
