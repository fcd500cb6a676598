package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * A source of values that can be collected.
 */
interface FlowSource<out T> {
    /**
     * Collects this source with the provided [collector].
     */
    public suspend fun collect(collector: FlowCollector<T>)

}
