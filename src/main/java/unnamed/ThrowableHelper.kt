package unnamed

internal object ThrowableHelper {
    // Adds the exception as suppressed unless it is the target itself
    fun addSuppressed(target: Throwable, exception: Throwable) {
        // The JDK's Throwable.addSuppressed rejects self-suppression, so that case never gets
        // there.
        if (target !== exception)
            PlatformSupport.impl.addSuppressed(target, exception)
    }
}
