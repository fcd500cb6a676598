/*
 * Forwards to ThrowableHelper, which never adds a throwable to itself.
 */
package unnamed

fun Throwable.addSuppressed(exception: Throwable) {
    ThrowableHelper.addSuppressed(this, exception)
}
