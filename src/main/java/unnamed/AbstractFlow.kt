package unnamed

import kotlin.coroutines.coroutineContext

/**
 * Base class for flow sources that wraps the given collector for each collection.
 */
abstract class AbstractFlow<T> : FlowSource<T> {

    public final override suspend fun collect(collector: ValueCollector<in T>) {
        // Wraps the collector with the caller's coroutine context for this collection.
        val safeCollector = ContextBoundCollector(collector, coroutineContext)
        try {
            doCollect(safeCollector)
        } finally {
            // In finally, so this runs even when doCollect throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    public abstract suspend fun doCollect(collector: ValueCollector<in T>)
}
