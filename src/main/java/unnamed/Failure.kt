/*
 * Holds a Throwable as a coroutine context element keyed by Key.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class Failure(@JvmField val exception: Throwable) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*> = Key

    companion object Key : CoroutineContext.Key<Failure>
}
