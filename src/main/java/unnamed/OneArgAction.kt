package unnamed

/**
 * A function that takes one argument.
 */
interface OneArgAction<in P1, out R> : Function<R> {
    /**
     * The operator modifier lets an instance be called directly as action(arg).
     */
    operator fun invoke(arg: P1): R
}
