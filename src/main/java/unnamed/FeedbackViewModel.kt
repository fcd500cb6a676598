/*
 * Keeps the feedback text and phone number that the screen sets, and sends both as one map with
 * the keys content and phone through launchRequest. A success result posts true to submitResult,
 * and a failure shows its error message as a toast.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute

class FeedbackViewModel : BaseViewModel<LazyInstance<*>>() {
    private var content = ""
    private var phone = ""
    private val submitResult = MutableLiveData<Boolean>()

    fun setContent(content: String) {
        this.content = content
    }

    fun setPhone(phone: String) {
        this.phone = phone
    }

    /**
     * Sends the feedback; with the content or the phone empty nothing is sent.
     */
    fun submit() {
        if (content.isEmpty() || phone.isEmpty()) return
        launchRequest({
            execute { api.submitFeedback(hashMapOf("content" to content, "phone" to phone)) }
        }, { result ->
            if (result is Result.Success) {
                // This class sets the live data only on success and only to true, so it never
                // posts false.
                submitResult.value = true
            } else if (result is Result.Failure) {
                ToastUtils.show(result.errorMsg)
            }
        })
    }

    fun getSubmitResult(): MutableLiveData<Boolean> = submitResult
}
