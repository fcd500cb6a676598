/*
 * Returns a new DefaultProvider from every createProvider call.
 */
package unnamed

open class DefaultFactory : SuppressingExceptionHandler() {
    override fun createProvider(): Provider {
        return DefaultProvider()
    }
}
