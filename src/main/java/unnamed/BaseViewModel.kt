package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jallenia.base.data.net.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the view models; D names the repository type the screen's view model is built over.
 */
open class BaseViewModel<D> : ViewModel() {

    /**
     * Runs [request] in the view model's scope and hands its [Result] to [onResult] on the main
     * thread. A request that throws ends in [Result.Error]; when [onError] is given, errors go to
     * it instead of [onResult].
     */
    fun <T> launchRequest(
        request: suspend () -> Result<T>,
        onResult: (Result<T>) -> Unit,
        onError: ((Throwable) -> Unit)? = null
    ): Job = viewModelScope.launch {
        val result = try {
            request()
        } catch (e: CancellationException) {
            // Rethrown so a cancelled request ends the coroutine, and neither callback runs after
            // the scope is cleared.
            throw e
        } catch (e: Throwable) {
            Result.Error(e)
        }
        // Without onError, an error reaches onResult as Result.Error.
        if (result is Result.Error && onError != null) {
            onError(result.exception)
        } else {
            onResult(result)
        }
    }
}
