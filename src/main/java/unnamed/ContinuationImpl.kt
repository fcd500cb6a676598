/*
 * Adds a coroutine context and a cached intercepted continuation to BaseContinuationImpl;
 * intercepted() resolves the interceptor once, and releaseIntercepted() hands the result back and
 * marks the slot completed.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal abstract class ContinuationImpl : BaseContinuationImpl {
    private val _context: CoroutineContext?

    /**
     * 这个构造函数接受延续和它的 [CoroutineContext]。
     */
    constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(completion) {
        this._context = context
    }

    /**
     * 这个构造函数只接受 continuation。该协程上下文将是继续完成的上下文。
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    /**
     * Throws if the context is null, which includes the one-argument constructor given a null
     * completion.
     */
    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * Looks up the context's ContinuationInterceptor on the first call, falls back to this when
     * there is none, and caches the result for later calls.
     */
    public fun intercepted(): Continuation<Any?> = intercepted
        ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
        .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Nothing is released when interception returned this itself or never happened.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // Because the value is non-null, a later intercepted() returns CompletedContinuation
        // instead of intercepting again.
        this.intercepted = CompletedContinuation
    }
}
