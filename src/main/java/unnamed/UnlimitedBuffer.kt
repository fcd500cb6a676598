package unnamed

/**
 * 缓冲区没有固定容量的通道实现。
 */
open class UnlimitedBuffer<E>(
    onUndeliveredElement: OneArgAction<E, Unit>?
) : BufferBase<E>(onUndeliveredElement) {
    /**
     * 缓冲区始终视为空。
     */
    final override val isBufferAlwaysEmpty: Boolean get() = true
    /**
     * 缓冲区始终视为满。
     */
    final override val isBufferAlwaysFull: Boolean get() = true
}
