package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Base class for flow sources that wraps the given collector for each collection.
 */
abstract class AbstractFlow<T> : FlowSource<T> {

    public final override suspend fun collect(collector: FlowCollector<T>) {
        // Wraps the collector with the caller's coroutine context for this collection.
        val safeCollector = ContextBoundCollector(collector, coroutineContext)
        try {
            doCollect(safeCollector)
        } finally {
            // In finally, so this runs even when doCollect throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    public abstract suspend fun doCollect(collector: FlowCollector<T>)
}
