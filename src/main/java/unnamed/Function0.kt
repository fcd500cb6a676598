package unnamed

/**
 * A function type with no parameters that returns R when invoked.
 */
interface Function0<out R> : Function<R> {
    /** Invokes the function. */
    public operator fun invoke(): R
}
