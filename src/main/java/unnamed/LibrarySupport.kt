package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.x
import java.lang.reflect.ParameterizedType
import java.util.concurrent.atomic.AtomicReference

// Types the library copies in this package build on (Spec, ClassProvider, the holder chains,
// CombinedCallbacks, flows, sequences, channels, tasks, continuations, parsing helpers).

interface TypeBase

internal open class BaseWrapper

internal open class SharedBase

internal open class DefaultDispatcherBase

interface LifecycleCallbacks

interface ViewCallbacks

interface Model

interface IntPair

data class IntPairImpl(val first: Int, val second: Int) : IntPair

/** Hands out the wrapped sequence's iterator once; a second call throws. */
class SingleUseSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    /**
     * getAndSet makes the hand-out atomic: of two racing callers only one gets the iterator, and
     * the sequence is released after it.
     */
    private val ref = AtomicReference(sequence)

    override fun iterator(): Iterator<T> =
        (ref.getAndSet(null) ?: throw IllegalStateException("This sequence can be consumed only once.")).iterator()
}

/** Passes values on to [collector]; remembers the context of the collection it serves. */
internal class ContextBoundCollector<T>(
    private val collector: FlowCollector<T>,
    val collectContext: CoroutineContext
) : FlowCollector<T> {
    /**
     * Forwards directly; collectContext is only stored, never checked against the emitter's
     * context.
     */
    override suspend fun emit(value: T) = collector.emit(value)

    // Holds no intercepted continuation, so there is nothing to release.
    fun releaseIntercepted() {}
}

/**
 * The base adds nothing: addSuppressed drops the exception and createProvider gives a plain
 * DefaultProvider.
 */
open class PlatformSupport {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {}

    open fun createProvider(): Provider = DefaultProvider()

    companion object {
        // Built once when the class loads; DefaultFactory's overrides apply to every caller.
        @JvmField
        val impl: PlatformSupport = DefaultFactory()
    }
}

open class Provider

class DefaultProvider : Provider()

/** Finds the class given as type argument to the nearest generic superclass of [owner]'s class. */
object ClassResolver {
    fun resolve(owner: Any): Class<*> {
        var type: Class<*>? = owner.javaClass
        // Walks up until a parameterized superclass yields a class; e.g. class C : B<Int>, with
        // B<T> : Base<T>, gives Int.
        while (type != null) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType) {
                // Only the first type argument counts; a type variable or wildcard there moves the
                // search on to the next superclass, and List<String> yields List.
                when (val argument = superType.actualTypeArguments[0]) {
                    is Class<*> -> return argument
                    is ParameterizedType -> return argument.rawType as Class<*>
                }
            }
            type = type.superclass
        }
        // Also reached when the hierarchy holds only raw or variable-typed superclasses.
        throw IllegalStateException("No type argument found for ${owner.javaClass.name}")
    }
}

internal object RadixChecks {
    /**
     * Accepts 2..36 and returns the radix, so it can be used inline.
     */
    fun checkRadix(radix: Int): Int {
        if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
            throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}")
        }
        return radix
    }
}

/**
 * Character.digit also gives -1 for a radix outside 2..36, so check it first with RadixChecks.
 */
internal object CharDigits {
    /** The digit's value in [radix], or -1 when [char] is no digit there. */
    fun digitOf(char: Char, radix: Int): Int = Character.digit(char.code, radix)
}

/** Scheduler of plain tasks: nothing to do when one ends, none held back. */
internal object DefaultScheduler : Scheduler {
    override fun release() {}

    override fun pendingCount(): Int = 0
}

internal abstract class DispatchedTask(createdAt: Long, dispatcher: Scheduler) : DelayedTask(createdAt, dispatcher)

internal abstract class BaseContinuationImpl(val completion: Continuation<Any?>?) : Continuation<Any?> {
    protected open fun releaseIntercepted() {}
}

/**
 * Any use, reading its context or resuming it, throws IllegalStateException.
 */
internal object CompletedContinuation : Continuation<Any?> {
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }
}

/**
 * Compared by identity in SendResult, so each symbol must stay one shared instance.
 */
internal object ChannelSymbols {
    @JvmField
    val OFFER_SUCCESS = x("OFFER_SUCCESS")

    @JvmField
    val RESUME_TOKEN = x("RESUME_TOKEN")
}

/**
 * Identity hash in hex, not a memory address; two objects may share one.
 */
internal val Any.hexAddress: String get() = Integer.toHexString(System.identityHashCode(this))

/**
 * Empty for anonymous classes, as Class.getSimpleName gives.
 */
internal val Any.classSimpleName: String get() = javaClass.simpleName

internal object SendResult {
    /**
     * Identity check: only the OFFER_SUCCESS instance counts, not an equal object.
     */
    fun isSuccess(result: Any): Boolean = result === ChannelSymbols.OFFER_SUCCESS

    /**
     * Null for success and for anything that is not a ClosedChannel.
     */
    fun exceptionOrNull(result: Any): Throwable? = (result as? ClosedChannel<*>)?.cause
}

abstract class BufferBase<E>(val onUndeliveredElement: OneArgAction<E, Unit>?) {
    protected abstract val isBufferAlwaysEmpty: Boolean
    protected abstract val isBufferAlwaysFull: Boolean
}
