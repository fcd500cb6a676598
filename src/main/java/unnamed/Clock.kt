package unnamed

/**
 * Abstract clock source.
 */
abstract class Clock {
    /**
     * Returns current moment of time as `Long`.
     */
    abstract fun now(): Long
}
