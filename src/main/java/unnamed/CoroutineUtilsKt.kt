@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Dispatches this already created coroutine by resuming it with [Unit].
 *
 * If dispatching throws, [fatalCompletion] is resumed with the exception
 * and the exception is rethrown.
 */
fun Continuation<Unit>.startCoroutineCatching(fatalCompletion: Continuation<*>) {
    try {
        // The continuation is intercepted first so it starts on its dispatcher instead of the
        // calling thread.
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithFailureAndThrow(fatalCompletion, e)
    }
}

/**
 * Creates a coroutine from this block with the given [receiver] and dispatches it cancellably,
 * delivering its result to [completion].
 *
 * If starting throws, [completion] is resumed with the exception and the exception is rethrown.
 *
 * @param [onCancellation] called when the dispatched continuation is cancelled.
 */
public fun <R, T> (suspend (R) -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)? = null) =
    try {
        // Creation and dispatch share one try block, so a failure in either reaches completion.
        val block = createCoroutineUnintercepted(receiver, completion).intercepted()
        block.resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithFailureAndThrow(completion, e)
    }

/**
 * Resumes [completion] with the failure [e] and then rethrows [e].
 */
private fun resumeWithFailureAndThrow(completion: Continuation<*>, e: Throwable): Nothing {
    // Completion is resumed before rethrowing, so whoever waits on it sees the failure even if the
    // caller swallows the exception.
    completion.resumeWith(Result.failure(e))
    throw e
}
