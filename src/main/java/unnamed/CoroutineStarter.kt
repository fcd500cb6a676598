@file:JvmName("CoroutineStarter")

package unnamed

import kotlin.coroutines.*
import kotlin.coroutines.intrinsics.*
/**
 * Creates coroutine with receiver type [R] and result type [T] and starts it.
 * This function creates a new, fresh instance of this suspending function with [Continuation] to it
 * and immediately resumes its execution with [Unit].
 */
fun <R, T> (suspend R.() -> T).startCoroutine(
    receiver: R,
    completion: Continuation<T>
) {
    // The coroutine is created without interception and then wrapped by the context's interceptor,
    // so resume(Unit) starts its body through that interceptor.
    createCoroutineUnintercepted(receiver, completion).intercepted().resume(Unit)
}
