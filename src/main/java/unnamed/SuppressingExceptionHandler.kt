/*
 * Implements addSuppressed by attaching exception to cause through Throwable.addSuppressed.
 */
package unnamed

open class SuppressingExceptionHandler() : PlatformSupport() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
