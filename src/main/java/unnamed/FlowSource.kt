package unnamed

/**
 * A source of values that can be collected.
 */
interface FlowSource<out T> {
    /**
     * Collects this source with the provided [collector].
     */
    public suspend fun collect(collector: ValueCollector<in T>)

}
